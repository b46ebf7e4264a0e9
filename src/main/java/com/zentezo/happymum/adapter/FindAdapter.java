/*
 * Supplies fixed entries, each with a drawable, a title and a description, and opens a forum
 * thread through ServerApi.openThread when a row is tapped. The whole row is the click target, and
 * the FindViewHolder in its tag carries the position that was last bound to it. onClick reads that
 * position back and uses it to index threadIds.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.utils.ServerApi;

/**
 * Four fixed entries; imageIds, threadIds, descriptions and titles are parallel by position.
 */
public class FindAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int[] imageIds = new int[]{
            R.drawable.wd_find_1,
            R.drawable.wd_find_2,
            R.drawable.wd_find_3,
            R.drawable.wd_find_4
    };
    private String[] threadIds = new String[] {
            "358", "252", "254", "195"
    };

    private String[] descriptions = new String[]{
            "随手拍下你和萌宠爱的瞬间上传至我们平台，多项大奖等你来拿！",
            "2014，即将逝去了，你的“大事”有哪些？哪些人哪些事让你难以忘怀？一起来说说！",
            "照片要亮瞎人眼，文字要笑掉大牙，还有丰厚的礼品拿，快来参加吧。",
            "从统计数据看：生女孩的女人似乎比生儿子的女人更容易出轨！"};

    private String[] titles = new String[]{
            "图片征集:我和萌宠的快乐生活",
            "告别逝去的2014，您最想说点啥？ ",
            "有奖征集：Q表情比逗大会开始了！",
            "生女孩的女人更容易出轨 你同意吗？"};

    public FindAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from imageIds alone, so adding an entry means extending all four arrays;
        // any array left shorter would throw ArrayIndexOutOfBoundsException in getView or onClick.
        return imageIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the description text, not the title, for the given position.
        return descriptions[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FindViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.wl_find_tiems_new, null);
            holder = new FindViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.wi_image);
            holder.contentView = (TextView) view.findViewById(R.id.content_tv);
            view.setTag(holder);
            // The listener is attached only when the row is first inflated and stays on recycled
            // rows; the holder's position field then tells onClick which entry the row shows now.
            view.setOnClickListener(this);
        } else {
            holder = (FindViewHolder)view.getTag();
        }
        holder.titleView.setText(titles[i]);
        holder.imageView.setBackgroundResource(imageIds[i]);
        holder.contentView.setText(descriptions[i]);
        holder.position = i;
        return view;
    }

    @Override
    public void onClick(View view) {
        int position = ((FindViewHolder) view.getTag()).position;
        String tid = threadIds[position];
        ServerApi.openThread(tid);
    }
}
