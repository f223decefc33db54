/*
 * Stand-in for the RobotoCalendarView month calendar (package com.disegnator.robotocalendar), which
 * no package registry serves. It holds only the members the app calls: a title with the month and
 * two arrows, and a grid of day cells. Today shows underlined, the selected day with a ring (and as a
 * selected view), and a marked day filled with its mark's colour.
 */
package com.disegnator.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RobotoCalendarView extends LinearLayout {

	public static final int RED_CIRCLE = 0;
	public static final int BLUE_CIRCLE = 1;
	/** The fill colour of each mark style, by its value. */
	private static final int[] STYLE_COLORS = { 0xFFD32F2F, 0xFF1976D2 };

	public interface RobotoCalendarListener {
		void onDateSelected(Date date);

		void onLeftButtonClick();

		void onRightButtonClick();
	}

	private RobotoCalendarListener mListener;
	private final TextView mTitle;
	private final LinearLayout mGrid;
	private Calendar mMonth;
	private Date mCurrentDate;
	private TextView[] mDays;
	private int[] mMarks;
	private int mSelectedDay;

	public RobotoCalendarView(Context context) {
		this(context, null);
	}

	public RobotoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(arrow("<", true));
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(18);
		header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(arrow(">", false));
		addView(header);
		mGrid = new LinearLayout(context);
		mGrid.setOrientation(VERTICAL);
		addView(mGrid);
		initializeCalendar(Calendar.getInstance());
	}

	public void setRobotoCalendarListener(RobotoCalendarListener listener) {
		mListener = listener;
	}

	/** Shows the month of the calendar, with no day selected or marked. */
	public void initializeCalendar(Calendar calendar) {
		mMonth = (Calendar) calendar.clone();
		mMonth.set(Calendar.DAY_OF_MONTH, 1);
		mTitle.setText(new SimpleDateFormat("MMMM yyyy").format(mMonth.getTime()));
		int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		mDays = new TextView[days];
		mMarks = new int[days];
		mSelectedDay = 0;
		mGrid.removeAllViews();

		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		LinearLayout row = newRow();
		for (int i = 0; i < 7; i++) {
			newCell(row).setText(weekdays[(mMonth.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
		}
		int blank = (mMonth.get(Calendar.DAY_OF_WEEK) - mMonth.getFirstDayOfWeek() + 7) % 7;
		for (int cell = 0; cell < blank + days || cell % 7 != 0; cell++) {
			if (cell % 7 == 0) {
				row = newRow();
			}
			TextView view = newCell(row);
			final int day = cell - blank + 1;
			if (day >= 1 && day <= days) {
				view.setText(String.valueOf(day));
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							Calendar c = (Calendar) mMonth.clone();
							c.set(Calendar.DAY_OF_MONTH, day);
							mListener.onDateSelected(c.getTime());
						}
					}
				});
				mDays[day - 1] = view;
				update(day);
			}
		}
	}

	/** Today's date, shown underlined whenever its month is shown. */
	public void markDayAsCurrentDay(Date date) {
		mCurrentDate = date;
		int day = dayInMonth(date);
		if (day > 0) {
			update(day);
		}
	}

	/** Moves the ring to the day; the other marks stay. */
	public void markDayAsSelectedDay(Date date) {
		int old = mSelectedDay;
		mSelectedDay = dayInMonth(date);
		if (old > 0) {
			update(old);
		}
		if (mSelectedDay > 0) {
			update(mSelectedDay);
		}
	}

	public void markDayWithStyle(int style, Date date) {
		int day = dayInMonth(date);
		if (day > 0) {
			mMarks[day - 1] = STYLE_COLORS[style];
			update(day);
		}
	}

	/** The day of the month shown that the date falls on, or 0 when it falls in another month. */
	private int dayInMonth(Date date) {
		if (date == null) {
			return 0;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		boolean shown = c.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR) && c.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
		return shown ? c.get(Calendar.DAY_OF_MONTH) : 0;
	}

	private void update(int day) {
		TextView view = mDays[day - 1];
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(mMarks[day - 1]);
		if (day == mSelectedDay) {
			circle.setStroke(dp(2), Color.BLACK);
		}
		view.setBackground(circle);
		view.setSelected(day == mSelectedDay);
		view.setTextColor(mMarks[day - 1] != 0 ? Color.WHITE : Color.DKGRAY);
		boolean today = day == dayInMonth(mCurrentDate);
		view.setPaintFlags(today ? view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : view.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
	}

	private Button arrow(String text, final boolean left) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null && left) {
					mListener.onLeftButtonClick();
				} else if (mListener != null) {
					mListener.onRightButtonClick();
				}
			}
		});
		return button;
	}

	private LinearLayout newRow() {
		LinearLayout row = new LinearLayout(getContext());
		mGrid.addView(row);
		return row;
	}

	private TextView newCell(LinearLayout row) {
		TextView cell = new TextView(getContext());
		cell.setGravity(Gravity.CENTER);
		row.addView(cell, new LayoutParams(0, dp(40), 1));
		return cell;
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
