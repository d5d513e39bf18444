/*
 * A form row with text, choice and sex-toggle types. It inflates into a detached root and adds
 * that as its single child, and it reads the same styleable attributes as AttributeView. In choice
 * mode the edit field stays visible but disabled. The toggle maps true to "男" and false to "女",
 * and setContentText selects true only for exactly "男". contentText is fed by the edit watcher,
 * the toggle and setContentText, and edit-field and toggle changes are reported through
 * OnTextChanged.
 */
package com.belroro.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroro.app.R;
import com.jaltarix.utils.XViewUtil;

public class DescribeView extends LinearLayout {
	private Context mContext;

	private TextView mustTextView;
	private EditText editView;

	private TextView titleTextView;
	private int type;
	private ImageView next_bottom;
	public final int TYPE_TEXT = 0;
	public final int TYPE_SEX = 1;
	public final int TYPE_CHOICE = 2;
	private String contentText = "";
	/**
	 * 性别
	 */
	private View sex_btn;
	private View sex_float_block;
	private boolean sex = true;
	private OnTextChanged textChanged;

	public DescribeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the layout's own root layout params are not applied; addView below
		// attaches it with this LinearLayout's default params.
		View mRoot = mInflater.inflate(R.layout.activity_describe, null);
		mustTextView = (TextView) mRoot.findViewById(R.id.ismust);
		editView = (EditText) mRoot.findViewById(R.id.editview);
		titleTextView = (TextView) mRoot.findViewById(R.id.name);
		next_bottom = (ImageView) mRoot.findViewById(R.id.next_bottom);
		sex_btn = mRoot.findViewById(R.id.sex_btn);
		sex_float_block = mRoot.findViewById(R.id.sex_float_block);

		// The tap flips the flag, redraws through setSex, and then notifies the listener with the
		// new contentText.
		sex_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = !sex;

				setSex(sex);

				if (textChanged != null) {
					textChanged.onTextChanged(DescribeView.this);
				}
			}
		});
		mRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (type) {
				case TYPE_CHOICE:

					break;

				default:
					break;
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
				// setText from setContentText also arrives here and re-notifies the listener.
				contentText = s.toString();
				if (textChanged != null) {
					textChanged.onTextChanged(DescribeView.this);
				}
			}
		});
		addView(mRoot);

		// Reuses AttributeView's styleable, so the same XML attributes work here; no title colour
		// is read.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.AttributeView);

		setMust(ta.getBoolean(R.styleable.AttributeView_must, false));

		setType(ta.getInt(R.styleable.AttributeView_type, TYPE_TEXT));

		setHintText(ta.getString(R.styleable.AttributeView_hintText));
		setTitleText(ta.getString(R.styleable.AttributeView_nameText));
		ta.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setSex(boolean sex) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sex_float_block
				.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.sex = sex;
		if (sex) {
			// True ("男") keeps the block at margin 0; false moves it 40dp right through XViewUtil.
			sex_float_block.setBackgroundResource(R.drawable.angle_left_box);
			layoutParams.setMargins(0, 0, 0, 0);
			sex_float_block.setLayoutParams(layoutParams);
			contentText = "男";
		} else {
			sex_float_block.setBackgroundResource(R.drawable.angle_right_box);
			layoutParams.setMargins((int) XViewUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, dm),
					0, 0, 0);
			sex_float_block.setLayoutParams(layoutParams);
			contentText = "女";
		}
	}

	public boolean isMust() {

		return mustTextView.getVisibility() == View.VISIBLE;
	}

	public void setMust(boolean must) {
		if (must) {
			mustTextView.setVisibility(View.VISIBLE);
		} else {
			mustTextView.setVisibility(View.GONE);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		switch (type) {
		case TYPE_TEXT:
			editView.setVisibility(View.VISIBLE);
			next_bottom.setVisibility(View.GONE);
			editView.setEnabled(true);
			sex_btn.setVisibility(View.GONE);
			break;
		case TYPE_CHOICE:
			// Choice mode keeps the text visible but not editable, next to the arrow.
			editView.setVisibility(View.VISIBLE);
			editView.setEnabled(false);
			next_bottom.setVisibility(View.VISIBLE);
			sex_btn.setVisibility(View.GONE);
			break;
		case TYPE_SEX:
			editView.setVisibility(View.GONE);
			next_bottom.setVisibility(View.GONE);
			sex_btn.setVisibility(View.VISIBLE);
			break;
		}
	}

	public String getHintText() {
		return editView.getHint() == null ? "" : editView.getHint().toString();
	}

	public void setHintText(String hintText) {
		editView.setHint(hintText);
	}

	public String getTitleText() {
		return titleTextView.getText().toString();
	}

	public void setTitleText(String titleText) {
		titleTextView.setText(titleText);
	}

	public void setContentText(String text) {
		contentText = text;
		switch (type) {
		case TYPE_SEX:
			// Only the exact string "男" selects true; anything else, including "", selects "女".
			if (text.equals("男")) {
				setSex(true);
			} else {
				setSex(false);
			}
			break;

		default:
			editView.setText(contentText);
			break;
		}
	}

	public String getContentText() {
		return contentText;
	}

	public void addTextChangedListener(TextWatcher textWatcher) {
		editView.addTextChangedListener(textWatcher);
	}

	public interface OnTextChanged {
		public void onTextChanged(DescribeView attributeView);
	}

	/**
	 * Holds one listener; a later call replaces the earlier one.
	 */
	public void setOnTextChanged(OnTextChanged textChanged) {
		this.textChanged = textChanged;
	}

}
