#!/usr/bin/env python3
"""A small stand-in for the forum's plug-in server (plugin.php), for local runs and tests of the app.

It answers the app's plugin.php?id=kldm:... requests (those of utils/ServerApi and the pages)
with the JSON that utils/JsonUtils reads, on 127.0.0.1, port 80 (HTTP) and 443 (HTTPS with
a self-signed certificate made at start by openssl, plus a Java trust store made by keytool), from
in-memory state seeded at start; every answer is computed from that state. It also serves the
images (solid-colour PNGs), uploaded avatars, the update package and plain HTML pages.
Python 3 standard library only. Prints one line "ready" once both ports listen.

    python3 stubs/forum_server.py [--dir target/server] [--version 1.0.0] [--force 0]
"""
import argparse, hashlib, html, http.cookies, io, json, os, re, signal, ssl, struct, subprocess
import sys, threading, time, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HOSTS = ["www.app-server.example", "www.mumforum.example", "www.forum.example", "www.mum-forum.example"]
DATA = "http://www.mumforum.example/data/"        # images and uploads are served under /data/
FORUM = "http://www.forum.example/plugin.php"     # address of the HTML pages
BASE = 1420070400                                 # 2015-01-01 00:00 UTC, seed datelines count from it
SIZES = {"home": 5, "qz": 5, "thread": 5, "comment": 5, "integral": 10, "list": 10}
PROFILE = ["email", "field1", "gender", "birthyear", "birthmonth", "birthday", "birthprovince",
           "birthcity", "birthdist", "birthcommunity", "resideprovince", "residecity", "residedist",
           "residecommunity", "sightml"]
SAVED = ["field1", "gender", "realname", "birthyear", "birthmonth", "birthday", "resideprovince",
         "residecity", "residedist", "sightml"]

CIRCLES = {75: ("折扣旅游", "lvyou"), 73: ("广场舞", "guangchangwu"), 74: ("健康养生", "jiankang"),
           72: ("时尚煮妇", "zhufu"), 67: ("情感伦理", "qinggan"), 71: ("快乐生活", "shenghuo"),
           70: ("家有儿女", "ernv"), 69: ("生活妙招", "miaozhao"), 68: ("贴图天地", "tietu")}
# uid, username, password, field1 (nickname), gender (0 female, 1 male, 2 secret), birth y/m/d,
# province/city/district, signature
SEED_USERS = [
    (1, "dama", "123456", "快乐大妈", "0", (1962, 5, 18), ("广东省", "广州市", "天河区"), "每天开心就好"),
    (2, "xiaomei", "654321", "小美", "0", (1970, 8, 8), ("北京市", "北京市", "朝阳区"), "爱旅游，爱生活"),
    (3, "laowang", "111111", "老王", "1", (1958, 3, 2), ("上海市", "上海市", "浦东新区"), "健康第一"),
    (4, "lihua", "222222", "", "2", (1965, 12, 1), ("四川省", "成都市", "武侯区"), "广场舞达人"),
]
# tid, fid, author uid, digest, recommend_add, subject, message
SEED_THREADS = [
    (195, 67, 3, 1, 12, "生女孩的女人更容易出轨 你同意吗？", "从统计数据看：生女孩的女人似乎比生儿子的女人更容易出轨！大家怎么看？"),
    (252, 71, 1, 1, 30, "告别逝去的2014，您最想说点啥？", "2014，即将逝去了，你的“大事”有哪些？哪些人哪些事让你难以忘怀？一起来说说！"),
    (254, 68, 2, 1, 18, "有奖征集：Q表情比逗大会开始了！", "照片要亮瞎人眼，文字要笑掉大牙，还有丰厚的礼品拿，快来参加吧。"),
    (301, 67, 1, 1, 9, "婆媳相处的三个小窍门", "多沟通、少计较、常夸奖，家和万事兴。"),
    (302, 67, 4, 0, 3, "老伴不爱说话怎么办", "结婚三十年，老伴越来越沉默，大家有什么好办法？"),
    (310, 73, 4, 1, 21, "今晚广场舞新曲目", "七点半老地方集合，新来的姐妹也欢迎！"),
    (311, 73, 3, 0, 2, "广场舞音响声音太大被投诉了", "大家是怎么和邻居沟通的？"),
    (320, 74, 1, 1, 15, "秋冬养生喝什么汤", "推荐山药排骨汤，健脾又暖胃。"),
    (321, 74, 3, 0, 4, "每天走一万步真的好吗", "膝盖不好的朋友要量力而行。"),
    (330, 72, 1, 1, 27, "十分钟搞定家常红烧肉", "五花肉焯水，冰糖炒色，小火慢炖四十分钟。"),
    (331, 72, 2, 0, 6, "孩子不爱吃青菜的做法", "把青菜剁碎包进饺子里，一盘全吃光。"),
    (340, 70, 2, 0, 5, "孙子上幼儿园哭闹怎么办", "第一周天天哭，有经验的姐妹支支招。"),
    (350, 69, 4, 1, 11, "去除水垢的小妙招", "白醋加水煮开，水壶立刻亮晶晶。"),
    (358, 68, 1, 1, 40, "图片征集:我和萌宠的快乐生活", "随手拍下你和萌宠爱的瞬间上传至我们平台，多项大奖等你来拿！"),
    (401, 75, 1, 1, 33, "三亚七日游攻略", "住海边，吃海鲜，七天花费不到五千元。"),
    (402, 75, 2, 0, 8, "云南大理丽江自由行", "苍山洱海，古城漫步，慢下来才是旅行。"),
    (403, 75, 3, 0, 7, "老年团去桂林值不值", "漓江山水名不虚传，就是购物点有点多。"),
    (404, 75, 1, 0, 14, "春节错峰出游省钱攻略", "节前一周出发，机票酒店都便宜一半。"),
    (405, 75, 4, 0, 3, "北京故宫一日游路线", "午门进，神武门出，记得提前网上预约。"),
    (406, 75, 2, 0, 10, "厦门鼓浪屿美食地图", "沙茶面、土笋冻、花生汤，一样都别错过。"),
    (407, 75, 3, 0, 6, "杭州西湖赏梅好时节", "孤山的梅花开了，周末约起来。"),
]
# pid, tid, author uid, message
SEED_REPLIES = [
    (1, 358, 2, "我家猫咪的照片已经上传啦！"), (2, 358, 3, "好可爱，支持一下"),
    (3, 252, 2, "最难忘的是女儿结婚"), (4, 195, 1, "这个统计不太靠谱吧"), (5, 254, 1, "我来参加！"),
    (6, 310, 1, "我一定准时到"), (7, 402, 1, "大理的风花雪月太美了"), (8, 403, 1, "值得去，山水甲天下"),
    (9, 340, 1, "慢慢就适应了，别着急"), (10, 401, 3, "收藏了，明年去"), (11, 401, 4, "攻略很详细，谢谢分享"),
    (12, 320, 2, "山药排骨汤我也常做"),
]
SEED_FOLLOWS = [(1, 2), (2, 1), (3, 1), (1, 4), (4, 2)]          # (uid, followuid): uid follows followuid
SEED_FAVORITES = [(1, 1, 358), (2, 1, 195), (3, 1, 402), (4, 2, 252)]  # favid, uid, tid


def png(rgb, w=32, h=32):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    raw = b"".join(b"\x00" + bytes(rgb) * w for _ in range(h))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def day(ts):
    return time.strftime("%Y-%m-%d", time.localtime(ts))


def page_of(rows, page, size):
    try:
        n = max(int(page or 1), 1)
    except ValueError:
        n = 1
    return rows[(n - 1) * size:n * size]


def parse_multipart(body, ctype):
    """Returns ([(name, text)], {name: (filename, content type, bytes)})."""
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    fields, files = [], {}
    if not m:
        return fields, files
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        data = data[:-2] if data.endswith(b"\r\n") else data
        head = head.decode("utf-8", "replace")
        name = re.search(r'\bname="([^"]*)"', head)
        fname = re.search(r'filename="([^"]*)"', head)
        ptype = re.search(r"(?im)^content-type:\s*(\S+)", head)
        if not name:
            continue
        if fname:
            files[name.group(1)] = (fname.group(1), ptype.group(1) if ptype else "", data)
        else:
            fields.append((name.group(1), data.decode("utf-8", "replace")))
    return fields, files


class Forum:
    """In-memory forum state and the answers computed from it."""

    def __init__(self, version, force):
        self.version, self.force = version, force
        self.users, self.tokens, self.files, self.signs = {}, {}, {}, {}
        for uid, name, pw, nick, gender, birth, place, sign in SEED_USERS:
            self.add_user(uid, name, pw, BASE, field1=nick, gender=gender, sightml=sign,
                          birthyear=str(birth[0]), birthmonth=str(birth[1]), birthday=str(birth[2]),
                          resideprovince=place[0], residecity=place[1], residedist=place[2])
        self.threads = {t[0]: dict(tid=t[0], fid=t[1], authorid=t[2], digest=t[3], recommend_add=t[4],
                                   subject=t[5], message=t[6], dateline=BASE + t[0] * 21600,
                                   cover=DATA + "attachment/cover_%d.png" % t[0]) for t in SEED_THREADS}
        self.replies = [dict(pid=p, tid=t, authorid=a, message=m,
                             dateline=self.threads[t]["dateline"] + p * 600) for p, t, a, m in SEED_REPLIES]
        self.follows = [dict(uid=a, followuid=b, dateline=BASE + 86400 * (i + 1))
                        for i, (a, b) in enumerate(SEED_FOLLOWS)]
        self.favorites = [dict(favid=f, uid=u, tid=t, dateline=BASE + 86400 * 30 + f * 3600)
                          for f, u, t in SEED_FAVORITES]
        self.credits = []  # the credit log: uid, rulename, amount, dateline
        for u in self.users.values():
            self.credit(u["uid"], "注册账号", 10, u["regdate"])
        for t in sorted(self.threads.values(), key=lambda t: t["dateline"]):
            self.credit(t["authorid"], "发表主题", 2, t["dateline"])
        for r in self.replies:
            self.credit(r["authorid"], "发表回复", 1, r["dateline"])

    # ---- state helpers ----
    def add_user(self, uid, name, pw, regdate, **profile):
        u = dict({k: "" for k in PROFILE}, uid=uid, username=name, password=pw, regdate=regdate,
                 realname="", avatar=None, email="%s@mumforum.example" % name)
        u.update(profile)
        self.users[uid] = u
        self.tokens[self.token(u)] = uid
        return u

    @staticmethod
    def token(u):  # stable across restarts, so a saved session keeps working
        return hashlib.sha1(("forum-stub:%d:%s" % (u["uid"], u["username"])).encode()).hexdigest()[:24]

    def credit(self, uid, rule, amount, when):
        self.credits.append(dict(uid=uid, rulename=rule, amount=amount, dateline=when))

    def avatar(self, u):
        return u["avatar"] or DATA + "avatar/%d.png" % u["uid"]

    def is_following(self, a, b):
        return any(f["uid"] == a and f["followuid"] == b for f in self.follows)

    def person(self, u, viewer=None):
        uid = u["uid"]
        d = {k: u[k] for k in PROFILE}
        d.update(uid=str(uid), username=u["username"], avatar=self.avatar(u),
                 threadcount=str(sum(t["authorid"] == uid for t in self.threads.values())),
                 posts=str(self.posts(uid)),
                 jfcount=str(sum(c["amount"] for c in self.credits if c["uid"] == uid)))
        if viewer is not None:
            d["isfollow"] = "1" if self.is_following(viewer, uid) else "0"
        return d

    def posts(self, uid):
        return sum(r["authorid"] == uid for r in self.replies)

    def reply_count(self, tid):
        return sum(r["tid"] == tid for r in self.replies)

    def newest(self, rows):
        return sorted(rows, key=lambda r: r["dateline"], reverse=True)

    def thread_item(self, t, reply=None):
        author = self.users[(reply or t)["authorid"]]["username"]
        d = dict(tid=str(t["tid"]), subject=t["subject"], message=(reply or t)["message"],
                 author=author, dateline=day((reply or t)["dateline"]), coversrc=t["cover"],
                 replies=str(self.reply_count(t["tid"])), recommend_add=str(t["recommend_add"]))
        if reply:
            d["pid"] = str(reply["pid"])
        return d

    def tiezi_url(self, tid, aq=""):
        return "%s?id=kldm:tiezi&tid=%s%s" % (FORUM, tid, aq)

    def follow_row(self, f, shown):
        a, b, s = self.users[f["uid"]], self.users[f["followuid"]], self.users[shown]
        return dict(uid=str(a["uid"]), username=a["username"], followuid=str(b["uid"]),
                    fusername=b["username"], bkname="", status="0", dateline=str(f["dateline"]),
                    mutual="1" if self.is_following(f["followuid"], f["uid"]) else "0",
                    favatar=self.avatar(s), fieeld1=s["field1"], sightml=s["sightml"])

    # ---- dispatch ----
    def route(self, method, path, params, files, cookie_token):
        if path in ("/plugin.php", "/"):
            viewer = None
            for t in (params.get("auth"), cookie_token):
                if t and t in self.tokens:
                    viewer = self.tokens[t]
                    break
            aq = "&auth=" + params["auth"] if params.get("auth") in self.tokens else ""
            ident, view = params.get("id", ""), params.get("view", "")
            if ident == "kldm:down":
                return self.down()
            if ident == "kldm:misc":
                return self.misc(params, viewer)
            if ident in ("kldm:quanzi", "kldm:tiezi", "kldm:post"):
                return getattr(self, "h_" + ident[5:])(method, params, files, viewer, aq)
            if view == "user" and params.get("do") == "agreement":
                return self.h_agreement()
            fn = getattr(self, "v_" + view, None)
            if fn is None:
                return code(404, "未知的请求")
            return fn(params, files, viewer)
        if path in self.files:
            return (200, self.files[path][0], self.files[path][1], [])
        if path.startswith("/data/") and path.endswith(".png"):
            return (200, "image/png", png(zlib.crc32(path.encode()).to_bytes(4, "big")[:3]), [])
        if path.endswith(".apk"):
            return (200, "application/vnd.android.package-archive", self.apk(path), [])
        return (404, "text/plain; charset=utf-8", b"not found", [])

    def apk(self, path):
        buf = io.BytesIO()
        with zipfile.ZipFile(buf, "w") as z:
            z.writestr("README.txt", "Stand-in update package %s from the local forum server; "
                                     "not a real APK.\n" % os.path.basename(path))
        return buf.getvalue()

    def down(self):
        return ok(dict(version=self.version, force=self.force,
                       downurl="https://www.app-server.example/happymum-%s.apk" % self.version,
                       msg="强烈建议您更新新版本!" if self.force == "1" else "建议您安装新版本"))

    # ---- code answers ----
    def v_home(self, p, files, viewer):
        digests = self.newest([t for t in self.threads.values() if t["digest"]])
        members = sorted(self.users.values(), key=lambda u: (-self.posts(u["uid"]), u["uid"]))
        slides = [dict(img=DATA + "slide/home_%d.png" % i, url=self.tiezi_url(tid))
                  for i, tid in enumerate((358, 252, 401), 1) if tid in self.threads]
        return ok(dict(
            homeimglist=slides,
            memberlist=[dict(uid=str(u["uid"]), username=u["username"], avatar=self.avatar(u),
                             posts=str(self.posts(u["uid"]))) for u in members],
            digestlist=[dict(tid=str(t["tid"]), subject=t["subject"], message=t["message"][:60],
                             replies=str(self.reply_count(t["tid"])), recommend_add=str(t["recommend_add"]),
                             coversrc=t["cover"], dateline=str(t["dateline"]),
                             author=self.users[t["authorid"]]["username"])
                        for t in page_of(digests, p.get("page"), SIZES["home"])]))

    def v_qz(self, p, files, viewer):
        fid = p.get("fid") or next((str(f) for f, c in CIRCLES.items() if c[1] == p.get("tag")), "")
        if not fid.isdigit() or int(fid) not in CIRCLES:
            return code(404, "圈子不存在")
        rows = self.newest([t for t in self.threads.values() if t["fid"] == int(fid)])
        ads = [dict(img=DATA + "ad/ad_%s_%d.png" % (fid, i),
                    url=self.tiezi_url(rows[i - 1]["tid"]) if len(rows) >= i else "%s?id=kldm:quanzi&fid=%s" % (FORUM, fid))
               for i in (1, 2)]
        return ok(dict(threadlist=[self.thread_item(t) for t in page_of(rows, p.get("page"), SIZES["qz"])],
                       adlist_1=[dict(img=t["cover"], url=self.tiezi_url(t["tid"])) for t in rows[:3]],
                       adlist_2=ads))

    def v_user(self, p, files, viewer):
        name, pw, act = p.get("username", "").strip(), p.get("password", ""), p.get("do")
        if act not in ("login", "register"):
            return code(404, "未知的请求")
        if not name or not pw:
            return code(400, "用户名和密码不能为空")
        found = next((u for u in self.users.values() if u["username"] == name), None)
        if act == "login":
            if not found or found["password"] != pw:
                return code(401, "用户名或密码错误")
            u = found
        else:
            if found:
                return code(409, "该用户名已被注册")
            if not 3 <= len(name) <= 15:
                return code(400, "用户名长度应为3到15个字符")
            if len(pw) < 6:
                return code(400, "密码不能少于6位")
            now = int(time.time())
            u = self.add_user(max(self.users) + 1, name, pw, now, gender="2")
            self.credit(u["uid"], "注册账号", 10, now)
        cookie = "auth=%s; Path=/" % self.token(u)
        return ok(dict(uid=str(u["uid"]), username=u["username"]),
                  "登录成功" if act == "login" else "注册成功", [("Set-Cookie", cookie)])

    def v_space(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        return ok(dict(issign="1" if self.signs.get(viewer) == day(time.time()) else "0",
                       myinfo=self.person(self.users[viewer])))

    def v_othspace(self, p, files, viewer):
        uid = p.get("othuid", "")
        if not uid.isdigit() or int(uid) not in self.users:
            return code(404, "用户不存在")
        return ok(dict(issign="0", myinfo=self.person(self.users[int(uid)], viewer or 0)))

    def whose(self, p, viewer):
        uid = p.get("uid", "")
        if uid.isdigit() and int(uid) in self.users:
            return int(uid)
        return viewer

    def v_thread(self, p, files, viewer):
        uid = self.whose(p, viewer)
        if uid is None:
            return code(401, "请先登录")
        rows = self.newest([t for t in self.threads.values() if t["authorid"] == uid])
        return ok([self.thread_item(t) for t in page_of(rows, p.get("page"), SIZES["thread"])])

    def v_comment(self, p, files, viewer):
        uid = self.whose(p, viewer)
        if uid is None:
            return code(401, "请先登录")
        rows = self.newest([r for r in self.replies if r["authorid"] == uid])
        return ok([self.thread_item(self.threads[r["tid"]], r)
                   for r in page_of(rows, p.get("page"), SIZES["comment"])])

    def v_integral(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        rows = self.newest([c for c in self.credits if c["uid"] == viewer])
        return ok([dict(rulename=c["rulename"], extcredits2="%+d" % c["amount"], dateline=str(c["dateline"]))
                   for c in page_of(rows, p.get("page"), SIZES["integral"])])

    def v_following(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        rows = self.newest([f for f in self.follows if f["uid"] == viewer])
        return ok(dict(following=[self.follow_row(f, f["followuid"])
                                  for f in page_of(rows, p.get("page"), SIZES["list"])]))

    def v_follower(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        rows = self.newest([f for f in self.follows if f["followuid"] == viewer])
        return ok(dict(follower=[self.follow_row(f, f["uid"])
                                 for f in page_of(rows, p.get("page"), SIZES["list"])]))

    def v_favorite(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        rows = self.newest([f for f in self.favorites if f["uid"] == viewer])
        out = []
        for f in page_of(rows, p.get("page"), SIZES["list"]):
            t = self.threads[f["tid"]]
            out.append(dict(favid=str(f["favid"]), uid=str(viewer), id=str(t["tid"]), idtype="tid",
                            spaceuid="0", title=t["subject"], description=t["message"][:60],
                            dateline=str(f["dateline"]), coversrc=t["cover"],
                            replies=str(self.reply_count(t["tid"])), recommend_add=str(t["recommend_add"])))
        return ok(dict(favorite=out))

    def v_perdata(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        return ok(self.person(self.users[viewer]))

    def v_savemessage(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        if "field1" in p and not p["field1"].strip():
            return code(400, "昵称不能为空")
        if p.get("gender", "0") not in ("0", "1", "2"):
            return code(400, "性别不正确")
        u = self.users[viewer]
        for k in SAVED:
            if k in p:
                u[k] = p[k].strip()
        return ok(self.person(u), "修改成功")

    def v_avatar(self, p, files, viewer):
        if viewer is None:
            return code(401, "请先登录")
        f = files.get("avatar")
        if not f or not f[2]:
            return code(400, "请选择头像图片")
        data = f[2]
        ext, ctype = ("png", "image/png") if data.startswith(b"\x89PNG") else \
            ("gif", "image/gif") if data.startswith(b"GIF8") else ("jpg", "image/jpeg")
        path = "/data/upload/avatar_%d_%d.%s" % (viewer, len(self.files) + 1, ext)
        self.files[path] = (ctype, data)
        self.users[viewer]["avatar"] = "http://www.mumforum.example" + path
        return ok(dict(avatar=self.users[viewer]["avatar"]), "上传成功")

    # ---- misc answers ----
    def misc(self, p, viewer):
        action = p.get("action", "")
        if action not in ("qiandao", "favorite", "follow"):
            return misc(False, "未知的操作")
        if viewer is None:
            return misc(False, "请先登录")
        if action == "qiandao":
            today = day(time.time())
            if self.signs.get(viewer) == today:
                return misc(False, "您今天已经签到过了")
            self.signs[viewer] = today
            self.credit(viewer, "每天签到", 2, int(time.time()))
            return misc(True, "签到成功，积分+2")
        if action == "favorite":
            fav = next((f for f in self.favorites if str(f["favid"]) == p.get("favid")
                        and f["uid"] == viewer), None)
            if p.get("do") != "delete" or fav is None:
                return misc(False, "失败，收藏不存在")
            self.favorites.remove(fav)
            return misc(True, "成功")
        target, op = p.get("followuid", ""), p.get("op", "")
        if not target.isdigit() or int(target) not in self.users:
            return misc(False, "用户不存在")
        target = int(target)
        if op == "add":
            if target == viewer:
                return misc(False, "不能关注自己")
            if self.is_following(viewer, target):
                return misc(False, "您已经关注过了")
            self.follows.append(dict(uid=viewer, followuid=target, dateline=int(time.time())))
            return misc(True, "关注成功")
        if op == "delete":
            row = next((f for f in self.follows if f["uid"] == viewer and f["followuid"] == target), None)
            if row is None:
                return misc(False, "您还没有关注该用户")
            self.follows.remove(row)
            return misc(True, "已取消关注")
        return misc(False, "未知的操作")

    # ---- HTML pages ----
    def h_quanzi(self, method, p, files, viewer, aq):
        fid = p.get("fid", "")
        if not fid.isdigit() or int(fid) not in CIRCLES:
            return page("圈子不存在", "<p>圈子不存在</p>", 404)
        rows = self.newest([t for t in self.threads.values() if t["fid"] == int(fid)])
        items = "".join('<li><a href="%s">%s</a> <span>%s · %s · 回复 %d</span></li>' % (
            self.tiezi_url(t["tid"], aq), esc(t["subject"]), esc(self.users[t["authorid"]]["username"]),
            day(t["dateline"]), self.reply_count(t["tid"])) for t in rows)
        return page(CIRCLES[int(fid)][0], '<p><a href="%s?id=kldm:post&fid=%s%s">发表新帖</a></p><ul>%s</ul>'
                    % (FORUM, fid, aq, items))

    def h_tiezi(self, method, p, files, viewer, aq):
        tid = p.get("tid", "")
        if not tid.isdigit() or int(tid) not in self.threads:
            return page("帖子不存在", "<p>帖子不存在</p>", 404)
        t = self.threads[int(tid)]
        user = lambda uid: '<a href="javascript:void(0)" onclick="window.object.skipToUserSpace(\'%d\')">%s</a>' % (
            uid, esc(self.users[uid]["username"]))
        replies = "".join('<li class="reply">%s：%s <span>%s</span></li>' % (
            user(r["authorid"]), esc(r["message"]), day(r["dateline"]))
            for r in sorted(self.replies, key=lambda r: r["pid"]) if r["tid"] == t["tid"])
        body = ('<p><a href="%s?id=kldm:quanzi&fid=%d%s">%s</a></p><h2 class="subject">%s</h2>'
                '<p>楼主：%s · %s</p><img src="%s" alt=""><div class="message">%s</div>'
                '<h3>回复（%d）</h3><ul>%s</ul>') % (
            FORUM, t["fid"], aq, esc(CIRCLES[t["fid"]][0]), esc(t["subject"]), user(t["authorid"]),
            day(t["dateline"]), t["cover"], esc(t["message"]), self.reply_count(t["tid"]), replies)
        return page(t["subject"], body)

    def h_post(self, method, p, files, viewer, aq):
        fid = p.get("fid", "75")
        if not fid.isdigit() or int(fid) not in CIRCLES:
            return page("圈子不存在", "<p>圈子不存在</p>", 404)
        if viewer is None:
            return page("请先登录", LOGIN_JS, 401)
        if method == "POST":
            subject, message = p.get("subject", "").strip(), p.get("message", "").strip()
            if not subject or not message:
                return page("发表失败", "<p>标题和内容不能为空</p>", 400)
            now, tid = int(time.time()), max(self.threads) + 1
            cover = DATA + "attachment/cover_%d.png" % tid
            pic = files.get("pic")
            if pic and pic[2]:
                path = "/data/upload/pic_%d.jpg" % tid
                self.files[path] = (pic[1] or "image/jpeg", pic[2])
                cover = "http://www.mumforum.example" + path
            self.threads[tid] = dict(tid=tid, fid=int(fid), authorid=viewer, digest=0, recommend_add=0,
                                     subject=subject, message=message, dateline=now, cover=cover)
            self.credit(viewer, "发表主题", 2, now)
            return page("发表成功", '<p>发表成功：<a href="%s">%s</a></p>' % (self.tiezi_url(tid, aq), esc(subject)))
        return page("发表新帖 - " + CIRCLES[int(fid)][0], (
            '<form method="post" enctype="multipart/form-data" action="%s?id=kldm:post&fid=%s%s">'
            '<p><input name="subject" placeholder="标题"></p><p><textarea name="message" placeholder="内容">'
            '</textarea></p><p><input type="file" name="pic" accept="image/*"></p>'
            '<button type="submit">发表</button></form>') % (FORUM, fid, aq))

    def h_agreement(self):
        terms = ["欢迎使用本社区。注册即表示您同意遵守本服务条款。",
                 "请文明发言，不得发布违法、侵权、广告或骚扰他人的内容。",
                 "您应妥善保管账号和密码，因个人原因造成的损失由您自行承担。",
                 "您发布的内容由您负责，社区有权删除违反本条款的内容。",
                 "本社区会保护您的个人信息，不会向第三方出售或泄露。"]
        return page("服务条款", "<ol>%s</ol>" % "".join("<li>%s</li>" % t for t in terms))


LOGIN_JS = '<p>请先登录</p><script>if (window.object) { window.object.alertLoginView(); }</script>'


def esc(s):
    return html.escape(str(s))


def js(obj, headers=()):
    return (200, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode(), list(headers))


def ok(data, codestr="成功", headers=()):
    return js({"code": 200, "codestr": codestr, "data": data}, headers)


def code(n, codestr):
    return js({"code": n, "codestr": codestr, "data": None})


def misc(success, msg):
    return js({"error": "false" if success else "true", "msg": msg})


def page(title, body, status=200):
    doc = ('<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" '
           'content="width=device-width, initial-scale=1"><title>%s</title></head><body><h1>%s</h1>%s'
           '</body></html>') % (esc(title), esc(title), body)
    return (status, "text/html; charset=utf-8", doc.encode(), [])


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "ForumStub/1.0"
    timeout = 60

    def log_message(self, *args):
        pass

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def do_GET(self):
        url, body = urlsplit(self.path), self.read_body()
        params, files = dict(parse_qsl(url.query, keep_blank_values=True)), {}
        ctype = self.headers.get("Content-Type", "")
        if ctype.lower().startswith("multipart/form-data"):
            fields, files = parse_multipart(body, ctype)
            params.update(fields)
        elif body:
            params.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
        token = None
        try:
            jar = http.cookies.SimpleCookie(self.headers.get("Cookie", ""))
            token = jar["auth"].value if "auth" in jar else None
        except http.cookies.CookieError:
            pass
        try:
            with self.server.lock:
                status, ctype, data, headers = self.server.forum.route(
                    self.command, url.path, params, files, token)
        except Exception as e:  # keep serving; report the cause in the answer
            status, ctype, data, headers = 500, "text/plain; charset=utf-8", repr(e).encode(), []
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    do_POST = do_HEAD = do_GET


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def __init__(self, addr, forum, lock, ctx=None):
        self.forum, self.lock, self.ctx = forum, lock, ctx
        super().__init__(addr, Handler)

    def finish_request(self, request, client_address):
        if self.ctx is None:
            return super().finish_request(request, client_address)
        request.settimeout(60)
        try:  # the TLS handshake runs in the request's own thread
            conn = self.ctx.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError):
            return
        try:
            super().finish_request(conn, client_address)
        finally:
            self.shutdown_request(conn)

    def handle_error(self, request, client_address):
        pass


def make_certificate(directory):
    """Self-signed certificate for the four hosts (and localhost), and a Java trust store holding it."""
    os.makedirs(directory, exist_ok=True)
    cert, key, store = (os.path.join(directory, n) for n in ("cert.pem", "key.pem", "truststore.jks"))

    def run(cmd):
        r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT)
        if r.returncode:
            sys.exit("%s failed:\n%s" % (cmd[0], r.stdout.decode(errors="replace")))
    if not (os.path.exists(cert) and os.path.exists(key)):
        san = ",".join("DNS:" + h for h in HOSTS + ["localhost"]) + ",IP:127.0.0.1"
        run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha256", "-days", "3650",
             "-keyout", key, "-out", cert, "-subj", "/CN=www.forum.example", "-addext", "subjectAltName=" + san])
        if os.path.exists(store):
            os.remove(store)  # it held an older certificate
    if not os.path.exists(store):
        run(["keytool", "-importcert", "-noprompt", "-alias", "forum-stub", "-file", cert, "-keystore",
             store, "-storepass", "changeit", "-storetype", "JKS"])
    return cert, key


def main():
    ap = argparse.ArgumentParser(description="Local stand-in for the forum's plug-in server.")
    ap.add_argument("--dir", default=os.path.join("target", "server"), help="certificate and trust store directory")
    ap.add_argument("--version", default="1.0.0", help="newest app version reported at id=kldm:down")
    ap.add_argument("--force", default="0", choices=["0", "1"], help="1 makes the update forced")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--http-port", type=int, default=80)
    ap.add_argument("--https-port", type=int, default=443)
    a = ap.parse_args()
    cert, key = make_certificate(a.dir)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    forum, lock = Forum(a.version, a.force), threading.Lock()
    servers = [Server((a.host, a.http_port), forum, lock), Server((a.host, a.https_port), forum, lock, ctx)]
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("ready", flush=True)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    try:
        while True:
            time.sleep(0.5)  # wakes to run the SIGTERM handler when another thread took the signal
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
