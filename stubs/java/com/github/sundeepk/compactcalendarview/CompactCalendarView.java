// Stand-in for com.github.sundeepk.compactcalendarview.CompactCalendarView: a small working
// replacement written for this project from its callers (no served version has the week-mode
// members the app calls).
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Draws a month as a grid of six weeks, or after setupWeekCalendar() a single week, under a row of
 * day names. Days with events get a dot in each event's colour (at most three). A tap on a day
 * selects it and reports it to the listener.
 */
public class CompactCalendarView extends View {

    private static final int MAX_DOTS = 3;

    public interface CompactCalendarViewListener {
        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private CompactCalendarViewListener listener;
    private final Map<Integer, List<Event>> events = new HashMap<>();

    // First day of the month shown in month mode.
    private final Calendar month = Calendar.getInstance();
    // A day of the week shown in week mode.
    private Date weekDate;
    private Date selectedDate;

    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private boolean threeLetterAbbreviation;
    private boolean otherMonthDays;
    private boolean scrollMonth = true;
    private boolean weekMode;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final float dotRadius;
    private final GestureDetector gestureDetector;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());

        selectedDate = startOfDay(new Date());
        weekDate = selectedDate;
        setMonth(selectedDate);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dayTapped(e.getX(), e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!scrollMonth || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    showNextMonth();
                } else {
                    showPreviousMonth();
                }
                return true;
            }
        });
        // Every tap selects its day: a quick second tap is not swallowed as a double tap.
        gestureDetector.setOnDoubleTapListener(null);
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    public void addEvent(Event event, boolean shouldInvalidate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.getTimeInMillis());
        int key = dayKey(calendar);
        List<Event> dayEvents = events.get(key);
        if (dayEvents == null) {
            dayEvents = new ArrayList<>();
            events.put(key, dayEvents);
        }
        dayEvents.add(event);
        if (shouldInvalidate) {
            invalidate();
        }
    }

    /**
     * The events marked on the day of the given date (empty if none).
     */
    public List<Event> getEvents(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<Event> dayEvents = events.get(dayKey(calendar));
        return dayEvents == null ? new ArrayList<>() : new ArrayList<>(dayEvents);
    }

    public void removeAllEvents(boolean shouldInvalidate) {
        events.clear();
        if (shouldInvalidate) {
            invalidate();
        }
    }

    /**
     * Selects the day and shows its month.
     */
    public void setCurrentDate(Date date) {
        selectedDate = startOfDay(date);
        setMonth(selectedDate);
        invalidate();
    }

    /**
     * One of Calendar.SUNDAY .. Calendar.SATURDAY.
     */
    public void setFirstDayOfWeek(int dayOfWeek) {
        firstDayOfWeek = dayOfWeek;
        invalidate();
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        threeLetterAbbreviation = useThreeLetterAbbreviation;
        invalidate();
    }

    /**
     * Whether the month grid shows the days of the months before and after.
     */
    public void displayOtherMonthDays(boolean displayOtherMonthDays) {
        otherMonthDays = displayOtherMonthDays;
        invalidate();
    }

    /**
     * Whether a horizontal fling on the view moves to the next or previous month (week).
     */
    public void shouldScrollMonth(boolean enableHorizontalScroll) {
        scrollMonth = enableHorizontalScroll;
    }

    /**
     * Switches the view to a single week, the one holding the week date.
     */
    public void setupWeekCalendar() {
        weekMode = true;
        requestLayout();
        invalidate();
    }

    public void setWeekDate(Date date) {
        weekDate = date;
        invalidate();
    }

    public Date getWeekDate() {
        return weekDate;
    }

    /**
     * Shows the next month, or the next week in week mode, and reports the first day shown.
     */
    public void showNextMonth() {
        move(1);
    }

    /**
     * Shows the previous month, or the previous week in week mode, and reports the first day shown.
     */
    public void showPreviousMonth() {
        move(-1);
    }

    private void move(int step) {
        Date firstDay;
        if (weekMode) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(weekDate);
            calendar.add(Calendar.WEEK_OF_YEAR, step);
            weekDate = calendar.getTime();
            firstDay = firstCell().getTime();
        } else {
            month.add(Calendar.MONTH, step);
            firstDay = month.getTime();
        }
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(firstDay);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * rowHeight) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) ((weeks() + 1) * rowHeight), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (weeks() + 1);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;

        // Day names.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setFakeBoldText(false);
        for (int column = 0; column < 7; column++) {
            String name = names[(firstDayOfWeek - 1 + column) % 7 + 1];
            name = name.substring(0, Math.min(name.length(), threeLetterAbbreviation ? 3 : 1));
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            canvas.drawText(name, (column + 0.5f) * cellWidth, cellHeight / 2 - textOffset, textPaint);
        }

        // Days.
        Calendar today = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedDate);
        Calendar day = firstCell();
        for (int row = 0; row < weeks(); row++) {
            for (int column = 0; column < 7; column++) {
                boolean inMonth = weekMode || day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                if (inMonth || otherMonthDays) {
                    float x = (column + 0.5f) * cellWidth;
                    float y = (row + 1.5f) * cellHeight;
                    if (dayKey(day) == dayKey(selected)) {
                        fillPaint.setColor(Color.parseColor("#dddddd"));
                        canvas.drawCircle(x, y, radius, fillPaint);
                    }
                    textPaint.setColor(Color.parseColor(inMonth ? "#333333" : "#aaaaaa"));
                    textPaint.setFakeBoldText(dayKey(day) == dayKey(today));
                    canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), x, y - textOffset, textPaint);

                    List<Event> dayEvents = events.get(dayKey(day));
                    if (dayEvents != null) {
                        int dots = Math.min(dayEvents.size(), MAX_DOTS);
                        float dotY = y + radius * 0.7f;
                        for (int i = 0; i < dots; i++) {
                            fillPaint.setColor(dayEvents.get(i).getColor());
                            canvas.drawCircle(x + (i - (dots - 1) / 2f) * dotRadius * 3, dotY, dotRadius, fillPaint);
                        }
                    }
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * Selects the day under the point and tells the listener; false when no day is there.
     */
    private boolean dayTapped(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) (weeks() + 1);
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight) - 1;
        if (row < 0 || row >= weeks() || column < 0 || column > 6) {
            return false;
        }
        Calendar day = firstCell();
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        if (!weekMode && !otherMonthDays && day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return false;
        }
        selectedDate = day.getTime();
        invalidate();
        if (listener != null) {
            listener.onDayClick(selectedDate);
        }
        return true;
    }

    private int weeks() {
        return weekMode ? 1 : 6;
    }

    /**
     * The day in the top left cell, at midnight: the first day of the week holding the first of
     * the month, or the week date in week mode.
     */
    private Calendar firstCell() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekMode ? startOfDay(weekDate) : month.getTime());
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar;
    }

    private void setMonth(Date date) {
        month.setTime(startOfDay(date));
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
