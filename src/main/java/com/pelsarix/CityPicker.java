/*
 * Builds a two-column province and city chooser: a title row with a text label and a confirm
 * button sits above a row holding a province ListView, a thin divider and a city ListView. The
 * constructor keeps the given province only when Regions.getProvinces() contains it, and loads
 * that province's cities for the second list. Both lists get adapters built around this picker,
 * and their clicks go to listener objects that also receive this picker, so they share its
 * selection and list fields.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.Regions;
import com.app.util.ViewUtils;

import java.util.ArrayList;

public class CityPicker extends LinearLayout {
	/**
	 * Package-private, like the selection and list fields below, so classes in this package that
	 * are handed this picker, such as its adapters and listeners, can read and change them.
	 */
	TextView label;
	String province;
	String city;
	ArrayList provinces;
	ArrayList cities;
	OnPairSelectedListener callback;
	Context context;

	private ListView provinceList;

	private ListView cityList;
	private Button confirmButton;
	FirstLevelAdapter provinceAdapter;
	SecondLevelAdapter cityAdapter;
	public String get_city() {
		return city;
	}

	public String get_province() {
		return province;
	}

	public CityPicker(Context context, String selectedProvince, String selectedCity,
			OnPairSelectedListener callback) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		RoundRectShape shape = new RoundRectShape(new float[] { 16, 16, // top-left
																		// radius
				16, 16, // top-right
				0, 0, // bottom-right radius
				0, 0 // bottom-left
						// radius
				}, null, null);
		ShapeDrawable stepbgshape = new ShapeDrawable(shape);
		stepbgshape.getPaint().setColor(0xffdddddd);
		stepbgshape.getPaint().setStyle(Paint.Style.FILL);
		this.setBackgroundDrawable(stepbgshape);
		this.setPadding(getPaddingLeft() + ViewUtils.dpToPx(3),
				getPaddingTop() + ViewUtils.dpToPx(6),
				getPaddingRight() + ViewUtils.dpToPx(3),
				getPaddingBottom());
		// set pair click callback
		this.callback = callback;

		// load the province list
		this.provinces = Regions.getProvinces();
		// selectedCity is stored whatever the province check gives; province stays null unless the
		// list contains selectedProvince, and in that case cities stays null too.
		this.city = selectedCity;
		if (this.provinces.contains(selectedProvince)) {
			this.province = selectedProvince;
			this.city = selectedCity;
		}
		if (this.province != null) {
			this.cities = Regions.getCities(selectedProvince);
		}
		LinearLayout titleLayout = new LinearLayout(this.context);
		titleLayout.setLayoutParams(ViewUtils.createSizedLinearParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setPadding(ViewUtils.dpToPx(18), 0, ViewUtils.dpToPx(6), 0);
		this.addView(titleLayout);
		label = new TextView(this.context);
		label.setTextColor(0xff000000);
		label.setTextSize(16);

		label.setLayoutParams(ViewUtils.createWeightedLinearParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		// Province and city are joined by four spaces, and a missing one shows as empty: with no
		// province and a city of Foo, the label reads four spaces then Foo.
		String title_string = (this.province!=null?this.province:"") + "    "
				+ (this.city!=null?this.city:"");
		label.setText(title_string);
		titleLayout.addView(label);;
		confirmButton = new Button(this.context);
		confirmButton.setText("完成");
		confirmButton.setBackgroundColor(Color.TRANSPARENT);
		confirmButton.setTextColor(0xff057cff);
		confirmButton.setTextSize(16);
		confirmButton.setPadding(confirmButton.getPaddingLeft()+ViewUtils.dpToPx(10), confirmButton.getPaddingTop(),
				confirmButton.getPaddingRight()+ViewUtils.dpToPx(10), confirmButton.getPaddingBottom());
		// confirmClickListener and the two item listeners are field initializers, which Java runs
		// right after super(context) returns and before the rest of this body, so they are already
		// set here.
		confirmButton.setOnClickListener(confirmClickListener);
		titleLayout.addView(confirmButton);
		LinearLayout container = new LinearLayout(this.context);
		// Weight 1 lets this row take the height left under the title row; a LinearLayout lays out
		// horizontally by default, so the two equally weighted lists sit side by side.
		container.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		this.addView(container);
		this.provinceList = new ListView(context);
		this.provinceList.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		this.provinceList.setBackgroundColor(0xffffffff);
		// A transparent cache colour hint and a transparent selector keep the white background
		// while scrolling and show no highlight on a pressed row.
		this.provinceList.setCacheColorHint(0);
		this.provinceList.setOnItemClickListener(provinceClickListener);
		this.provinceList.setDivider(new ColorDrawable(0xffd3d3d3));
		this.provinceList.setDividerHeight(1);
		this.provinceList.setSelector(new ColorDrawable(0));
		this.provinceAdapter = new FirstLevelAdapter(this);
		this.provinceList.setAdapter(provinceAdapter);
		container.addView(provinceList);
		TextView divider = new TextView(this.context);
		// A plain TextView filled with the list divider colour serves as the vertical line between
		// the two columns.
		divider.setLayoutParams(ViewUtils.createLayoutParams(2, LayoutParams.MATCH_PARENT));
		divider.setBackgroundColor(0xffd3d3d3);
		container.addView(divider);
		this.cityList = new ListView(context);
		this.cityList.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		this.cityList.setBackgroundColor(0xffffffff);
		this.cityList.setCacheColorHint(0);
		this.cityList.setOnItemClickListener(cityClickListener);
		this.cityList.setDivider(new ColorDrawable(0xffd3d3d3));
		this.cityList.setDividerHeight(1);
		this.cityList.setSelector(new ColorDrawable(0));
		this.cityAdapter = new SecondLevelAdapter(this);
		this.cityList.setAdapter(cityAdapter);
		container.addView(cityList);

	}

	private AdapterView.OnItemClickListener provinceClickListener = new FirstLevelItemClickListener(
			this);

	private AdapterView.OnItemClickListener cityClickListener = new SecondLevelItemClickListener(
			this);

	private View.OnClickListener confirmClickListener = new ConfirmClickListener(
			this);
}
