/*
 * Exercises the personal data page reached from MePage: it reads the five shown fields, edits each
 * one through its dialog, saves with the title's right button and reads the result back. FIELDS
 * fixes the order of shown() and so of every expected list; open taps a row and returns the newest
 * dialog; turn taps a wheel child counted from its middle row. The first test also relaunches to
 * see the saved values load again. The second starts from an account whose birthday is cleared on
 * the server, to cover a missing date and a province without cities.
 */
package com.zentezo.happymum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.PersonDataPage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: the profile data page, its dialogs and 保存, also with empty fields. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDataTest {
	/**
	 * The order here, nickname, gender, birthday, place and signature, is the order of every
	 * expected list below.
	 */
	private static final int[] FIELDS = { R.id.mine_nickname_tv, R.id.mine_gender_tv, R.id.mine_birthday_tv,
			R.id.mine_location_tv, R.id.mine_person_sign_tv };

	private HomeActivity activity;


	private View view(int id) {
		return TestSupport.currentPage().getView().findViewById(id);
	}

	private String[] shown() {
		String[] out = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			out[i] = ((TextView) view(FIELDS[i])).getText().toString();
		}
		return out;
	}

	/**
	 * Returns the newest dialog, so a tap that opens none hands back the previous dialog instead.
	 */
	private Dialog open(int row) {
		view(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** A tap on the wheel's row that lies steps below its middle row. */
	private static void turn(View wheel, int steps) {
		((ViewGroup) wheel).getChildAt(2 + steps).performClick();
	}

	@Test
	public void profileShowsEditsAndSavesEachField() throws Exception {
		TestSupport.restartServer();
		activity = TestSupport.launch();
		TestSupport.login(activity, "dama", "123456");
		view(R.id.mine_person_data).performClick();
		assertTrue(TestSupport.currentPage() instanceof PersonDataPage);
		// The fields fill only after the server answers, so the wait is on a non-empty nickname.
		TestSupport.await(() -> shown()[0].length() > 0);
		assertEquals(Arrays.asList("快乐大妈", "女", "1962-5-18", "广东省 广州市 天河区", "每天开心就好"),
				Arrays.asList(shown()));

		Dialog nickname = open(R.id.nickname_rl);
		EditText nick = nickname.findViewById(R.id.et_nickname);
		assertEquals("快乐大妈", nick.getText().toString());
		// A blank nickname is refused and the dialog stays open; a real one closes it and updates
		// the field.
		nick.setText("  ");
		nickname.findViewById(R.id.tv_nickname_enter).performClick();
		assertEquals("昵称不能为空", TestSupport.lastToast());
		assertTrue(nickname.isShowing());
		nick.setText("大妈新名");
		nickname.findViewById(R.id.tv_nickname_enter).performClick();
		assertFalse(nickname.isShowing());

		// A tap on the male entry sets the gender on its own, with no confirm button.
		open(R.id.person_data_gender_rl).findViewById(R.id.tv_man).performClick();

		Dialog date = open(R.id.person_data_birthday_rl);
		ViewGroup wheels = date.findViewById(R.id.timePicker1);
		// One row down on the first wheel and one up on the second turn 1962-5-18 into 1963-4-18;
		// the day wheel is left alone.
		turn(wheels.getChildAt(0), 1);
		turn(wheels.getChildAt(1), -1);
		date.findViewById(R.id.tv_dateEnter).performClick();

		Dialog district = open(R.id.person_data_geo_loaction_rl);
		// Province +1, city +2 and area +2 give the place in the edited list, where the province
		// is written without the suffix that the server's value had.
		turn(district.findViewById(R.id.id_province), 1);
		turn(district.findViewById(R.id.id_city), 2);
		turn(district.findViewById(R.id.id_area), 2);
		district.findViewById(R.id.tv_DistrictEnter).performClick();

		Dialog signature = open(R.id.person_data_personal_sign_rl);
		((EditText) signature.findViewById(R.id.et_signature)).setText("天天向上");
		signature.findViewById(R.id.tv_signature_enter).performClick();
		List<String> edited = Arrays.asList("大妈新名", "男", "1963-4-18", "广东 佛山市 顺德区", "天天向上");
		assertEquals(edited, Arrays.asList(shown()));

		// Saving returns to MePage, whose header then shows the new nickname and the gender joined
		// with province and city.
		activity.findViewById(R.id.ii_title_right).performClick();
		TestSupport.await(() -> "修改成功".equals(TestSupport.lastToast()));
		assertTrue(TestSupport.currentPage() instanceof MePage);
		TestSupport.await(() -> TestSupport.texts(TestSupport.currentPage().getView()).containsAll(
				Arrays.asList("大妈新名", "男 广东 佛山市")));

		// the next start loads the saved values
		activity = TestSupport.launch();
		// The new activity is not logged in again, so the saved session has to carry over for the
		// page to load.
		activity.findViewById(R.id.rl_botton_4).performClick();
		view(R.id.mine_person_data).performClick();
		TestSupport.await(() -> shown()[0].length() > 0);
		assertEquals(edited, Arrays.asList(shown()));
	}

	@Test
	public void noBirthdayAndAPlaceWithoutCitiesAreSaved() throws Exception {
		TestSupport.restartServer();
		activity = TestSupport.launch();
		TestSupport.login(activity, "xiaomei", "654321");
		// Clears the birthday on the server before the page loads, so the birthday field shows
		// "--".
		TestSupport.ask("id=kldm:home&view=savemessage&birthyear=&birthmonth=&birthday="); // no birthday given
		view(R.id.mine_person_data).performClick();
		TestSupport.await(() -> "--".equals(shown()[2]));

		Dialog date = open(R.id.person_data_birthday_rl);
		assertTrue(date.isShowing());
		date.findViewById(R.id.tv_dateCancel).performClick();
		Dialog district = open(R.id.person_data_geo_loaction_rl);
		turn(district.findViewById(R.id.id_province), 2);
		turn(district.findViewById(R.id.id_province), 1); // 海外, which has no cities
		district.findViewById(R.id.tv_DistrictEnter).performClick();
		// With no city or area, the shown place keeps the two separating spaces after the
		// province.
		assertEquals("海外  ", shown()[3]);

		activity.findViewById(R.id.ii_title_right).performClick();
		TestSupport.await(() -> "修改成功".equals(TestSupport.lastToast()));
		// Reads the stored record back from the server: an empty birth year, the chosen province
		// and an empty city; on failure the message is the whole answer.
		String saved = TestSupport.ask("id=kldm:home&view=perdata");
		assertTrue(saved, saved.contains("\"birthyear\": \"\"") && saved.contains("\"resideprovince\": \"海外\"")
				&& saved.contains("\"residecity\": \"\""));
	}
}
