/*
 * Builds a ViewFlipper with one centre-cropped picture per Advertising page, starts it turning,
 * and on a tap hands the page on show to the registered listener. setDataAndShow replaces the page
 * list and the child views together, so the flipper's displayed child index picks the matching
 * entry of pages.
 */
package com.garrolio.app.view.viewflow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.util.ADLoopPageData;
import com.garrolio.app.view.util.Advertising;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner: one picture at a time, turning by itself; a tap reports the page shown.
 */
public class ADViewFlowTopAdv {
	public interface selectLoopViewItemInterface {
		void selectLoopViewItemOnClick(Advertising object);
	}

	private final Context context;
	private final ViewFlipper flipper;
	private List<Advertising> pages = new ArrayList<Advertising>();
	private selectLoopViewItemInterface selectInterface;

	public ADViewFlowTopAdv(Context context, int height) {
		this.context = context;
		flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		// Each page stays 3000 ms before the next one shows.
		flipper.setFlipInterval(3000);
		flipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Covers a tap made before any data has arrived, or with an empty list, where
				// pages.get would throw.
				if (selectInterface != null && !pages.isEmpty()) {
					selectInterface.selectLoopViewItemOnClick(pages.get(flipper.getDisplayedChild()));
				}
			}
		});
	}

	public View getPageView() {
		return flipper;
	}

	public void setDataAndShow(ADLoopPageData data) {
		pages = data.loopPageData();
		// The old pictures go first, so child i is always pages entry i.
		flipper.removeAllViews();
		for (Advertising page : pages) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The page name becomes the picture's content description, the text that callers read
			// back from each view.
			image.setContentDescription(page.getName());
			ImageManager2.from(context).displayImage(image, page.getImgUrl(), 0);
			flipper.addView(image);
		}
		flipper.startFlipping();
	}

	public void show() {
		flipper.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// hide also stops the turning, while show only makes the view visible; turning starts
		// again only through setDataAndShow.
		flipper.stopFlipping();
		flipper.setVisibility(View.GONE);
	}

	public void setSelectInterface(selectLoopViewItemInterface selectInterface) {
		this.selectInterface = selectInterface;
	}
}
