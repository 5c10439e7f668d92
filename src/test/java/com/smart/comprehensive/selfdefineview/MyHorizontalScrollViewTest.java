package com.smart.comprehensive.selfdefineview;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garbetia.R;

@RunWith(RobolectricTestRunner.class)
public class MyHorizontalScrollViewTest {

	@Test
	public void focusWrapsBetweenTheFirstAndTheLastItem() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyHorizontalScrollView scroll = new MyHorizontalScrollView(activity);
		activity.setContentView(scroll);
		scroll.setAdapter(new BaseAdapter() {
			public int getCount() {
				return 3;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout item = new FrameLayout(activity);
				Button content = new Button(activity);
				content.setId(R.id.content_layout);
				content.setFocusableInTouchMode(true);
				item.addView(content);
				return item;
			}
		});
		ViewGroup container = (ViewGroup) scroll.getChildAt(0);
		View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		View last = ((ViewGroup) container.getChildAt(2)).getChildAt(0);
		first.requestFocus();
		assertSame(last, first.focusSearch(View.FOCUS_LEFT));
		assertSame(first, last.focusSearch(View.FOCUS_RIGHT));
	}
}
