/*
 * A form row that inflates its layout into itself and shows one of three inputs, chosen by type:
 * an editable text field, a read-only choice text with an arrow, or a two-state sex toggle. The
 * current value lives in contentText. It is written by the edit field's watcher, by the toggle and
 * by setContentText, and changes from the field or the toggle are reported through the single
 * OnTextChanged listener. The constructor applies the XML attributes once: required marker, type,
 * hint, title and title colour. The required marker's visibility is the only place the required
 * flag is kept.
 */
package com.belroro.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.utils.XViewUtil;

public class AttributeView extends LinearLayout {
	private Context mContext;

	private TextView mustTextView;
	private EditText editView;

	private TextView titleTextView;
	/**
	 * Holds TYPE_TEXT, TYPE_SEX or TYPE_CHOICE; any other value is stored, but setType then
	 * changes no visibility.
	 */
	private int type;
	private ImageView next_bottom;
	public final int TYPE_TEXT = 0;
	public final int TYPE_SEX = 1;
	public final int TYPE_CHOICE = 2;
	/**
	 * Starts empty, so before any input getContentText returns "" and isNullOrMust treats the row
	 * as unfilled.
	 */
	private String contentText = "";
	/**
	 * 性别
	 */
	private View sex_btn;
	private View sex_float_block;
	/**
	 * Only setSex moves the float block, so until the first setSex call the toggle shows the
	 * layout's own placement even though this flag starts true.
	 */
	private boolean sex = true;
	private TextView textView;
	private OnTextChanged textChanged;
	private ImageView iv_integrity;

	public AttributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// Passing this as the root attaches the layout's children directly to this LinearLayout,
		// so no extra addView is needed.
		View mRoot = View.inflate(context, R.layout.activity_attribute, this);
		mustTextView = (TextView) mRoot.findViewById(R.id.ismust);
		editView = (EditText) mRoot.findViewById(R.id.editview);
		titleTextView = (TextView) mRoot.findViewById(R.id.name);
		next_bottom = (ImageView) mRoot.findViewById(R.id.next_bottom);
		iv_integrity = (ImageView) mRoot.findViewById(R.id.iv_integrity);
		sex_btn = mRoot.findViewById(R.id.sex_btn);
		sex_float_block = mRoot.findViewById(R.id.sex_float_block);
		textView = (TextView) mRoot.findViewById(R.id.textView);

		// A tap flips the flag, and setSex redraws the toggle and rewrites contentText before the
		// listener fires, so the listener already sees the new value.
		sex_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = !sex;

				setSex(sex);

				if (textChanged != null) {
					textChanged.onTextChanged(AttributeView.this);
				}
			}
		});
		editView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Programmatic setText from setContentText also lands here, so contentText is
				// stored again and the listener is notified for that change too.
				contentText = s.toString();
				if (textChanged != null) {
					textChanged.onTextChanged(AttributeView.this);
				}
			}
		});

		// Attributes are applied after the listeners are attached, and setType runs before any
		// content is set, so the right widgets are visible before the hint and title go in.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.AttributeView);

		setMust(ta.getBoolean(R.styleable.AttributeView_must, false));

		setType(ta.getInt(R.styleable.AttributeView_type, TYPE_TEXT));

		// getString yields null for a missing attribute, which clears the hint; getHintText then
		// reports "".
		setHintText(ta.getString(R.styleable.AttributeView_hintText));
		setTitleText(ta.getString(R.styleable.AttributeView_nameText));
		// Falls back to a grey title colour when textColor is not given.
		titleTextView.setTextColor(ta.getColor(R.styleable.AttributeView_textColor, Color.parseColor("#ff666666")));
		// All reads come before recycle, because the TypedArray must not be touched after it is
		// returned.
		ta.recycle();

	}
	
	public EditText getEditView(){
		return editView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setSex(boolean sex) {
		// The cast requires sex_float_block's parent to be a RelativeLayout; any other parent
		// would throw ClassCastException here.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sex_float_block
				.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.sex = sex;
		if (sex) {
			sex_float_block.setBackgroundResource(R.drawable.angle_right_box);
			// The true state slides the block right by 40dp, converted through XViewUtil using the
			// screen's display metrics.
			layoutParams.setMargins((int) XViewUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, dm),
					0, 0, 0);
			sex_float_block.setLayoutParams(layoutParams);
			// setSex itself never notifies the listener; only the tap handler does.
			contentText = "女";
		} else {
			sex_float_block.setBackgroundResource(R.drawable.angle_left_box);
			layoutParams.setMargins(0, 0, 0, 0);
			sex_float_block.setLayoutParams(layoutParams);
			contentText = "男";
		}
	}

	public boolean isMust() {

		// The required flag is read back from the marker's visibility, so anything that hides the
		// marker also makes the row optional.
		return mustTextView.getVisibility() == View.VISIBLE;
	}

	public void setMust(boolean must) {
		if (must) {
			mustTextView.setVisibility(View.VISIBLE);
		} else {
			mustTextView.setVisibility(View.GONE);
		}
	}

	public int getSex() {

		// Maps true to 1 and false to 0, where true is the "女" state in this view.
		return sex ? 1 : 0;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		// In TYPE_CHOICE the edit field is hidden and disabled, and the value appears through
		// textView, which setContentText fills.
		switch (type) {
		case TYPE_TEXT:
			editView.setVisibility(View.VISIBLE);
			next_bottom.setVisibility(View.GONE);
			editView.setEnabled(true);
			sex_btn.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
			break;
		case TYPE_CHOICE:
			editView.setVisibility(View.GONE);
			editView.setEnabled(false);
			next_bottom.setVisibility(View.VISIBLE);
			sex_btn.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			break;
		case TYPE_SEX:
			editView.setVisibility(View.GONE);
			next_bottom.setVisibility(View.GONE);
			sex_btn.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
			break;
		}
	}

	public String getHintText() {
		return editView.getHint() == null ? "" : editView.getHint().toString();
	}

	public void setHintText(String hintText) {
		editView.setHint(hintText);
		// The hint goes to both the edit field and the choice text, so whichever one the type
		// shows displays it.
		textView.setHint(hintText);
	}

	public String getTitleText() {
		return titleTextView.getText().toString();
	}

	public void setTitleText(String titleText) {
		titleTextView.setText(titleText);
	}

	public void setContentText(String text) {
		contentText = text;
		// Branches on the current type, so setType must come first for the value to reach the
		// right widget.
		switch (type) {
		case TYPE_SEX:
			// setSex(true) stands for "女" in this view
			if (text.equals("女")) {
				// Any text other than "女", including "" or "男", selects the false state.
				setSex(true);
			} else {
				setSex(false);
			}
			break;

		default:
			// setText fires afterTextChanged, which stores the same text into contentText again
			// and notifies the listener.
			editView.setText(contentText);
			textView.setText(contentText);
			break;
		}
	}

	public String getContentText() {
		return contentText;
	}

	/**
	 * False only when the row is required and empty; for example, a required row with content ""
	 * gives false, while an optional empty row gives true.
	 */
	public boolean isNullOrMust() {
		return !getContentText().equals("") || !isMust();
	}

	/**
	 * Extra watchers see only edit-field changes, not toggle changes, and they run alongside the
	 * internal watcher.
	 */
	public void addTextChangedListener(TextWatcher textWatcher) {
		editView.addTextChangedListener(textWatcher);
	}

	public interface OnTextChanged {
		public void onTextChanged(AttributeView attributeView);
	}

	/**
	 * Holds one listener; a later call replaces the earlier one.
	 */
	public void setOnTextChanged(OnTextChanged textChanged) {
		this.textChanged = textChanged;
	}

	public void setInputType(int type) {
		editView.setInputType(type);
	}
	public ImageView getIv_integrity() {
		return iv_integrity;
	}

}
