/*
 * Lets the user edit a repeat rule for a calendar entry in one of four modes (daily, weekly,
 * monthly, yearly), chosen by the "period" extra, and hands the edited rule back as result extras
 * under the same keys it reads. onCreate first sets default end labels from the period, then wires
 * the checkboxes, spinners and end-date editors, and, if a stored rule came in, shows only the
 * matching layout and restores its fields. The static endDate is the one piece of state shared by
 * the four end labels, the preset list dialogs, the nested date picker fragment and the four save
 * methods; null means the rule never ends. Each save method packs its mode's controls into
 * strings, sets RESULT_OK and finishes, while the back button finishes without handing back a
 * rule.
 */
package com.evlario.android.dommuss;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.evlario.android.dommuss.databinding.ActivityCalendarRepeatBinding;
import com.evlario.android.dommuss.model.Dommuss;
import com.evlario.android.dommuss.model.base.DateUtils;
import com.evlario.android.dommuss.model.base.ListUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every listener is registered inside onCreate, so all behaviour after launch runs through those
 * lambdas and the save methods they call.
 */
public class CalendarRepeatActivity extends BaseActivity {

    /**
     * View binding assigned in onCreate; every listener and save method reaches the widgets
     * through it, so none of them may run before onCreate has assigned it.
     */
    private ActivityCalendarRepeatBinding binding;
    /**
     * Chosen end of the repetition, or null for no end. It is static so the static
     * DatePickerFragment can read it as the picker's starting date; being static, it also outlives
     * this activity and keeps its last value into the next instance until onCreate or a listener
     * overwrites it.
     */
    private static Date endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through view binding before setContentView, so the binding's root
        // becomes the screen content.
        binding = ActivityCalendarRepeatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupBaseActivity();

        // The header shows the title of the current Dommuss object looked up for this context.
        binding.header.dommussName.setText(Dommuss.currentDommuss(this).getTitle());

        // Long date style in the configured locale; used only when a stored end date is restored
        // further down, while the dialog callbacks build their own formatter on each use.
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));

        // Einschränkung "stoppen ab ..."
        Intent intent = getIntent();
        // The calendar starts at the current moment, so each default end below is measured from
        // today, not from the entry's own date.
        Calendar cal = Calendar.getInstance();
        // String.valueOf turns a missing extra into the text "null", which matches no case, so
        // without a period the labels keep their layout text and endDate keeps whatever value it
        // held before.
        switch (String.valueOf(intent.getStringExtra("period"))) {
            case "1":   //täglich
                // Daily default of one month from now; launched on 31 January it gives the last
                // day of February, because Calendar.add clamps the day to the shorter month.
                cal.add(Calendar.MONTH, 1);
                endDate = cal.getTime();
                // The labels get the preset name rather than a date; since that name is in the
                // list checked by the end-label click handlers, the first tap on an end label
                // opens the preset list instead of the date picker.
                binding.dayEnd.setText(getResources().getString(R.string.one_month));
                binding.weekEnd.setText(getResources().getString(R.string.one_month));
                binding.monthEnd.setText(getResources().getString(R.string.one_month));
                binding.yearEnd.setText(getResources().getString(R.string.one_month));
                break;
            case "2":   //wöchentlich
                // Weekly default of six months from now, shown as the six_months preset name.
                cal.add(Calendar.MONTH, 6);     // 6 Monate
                endDate = cal.getTime();
                binding.dayEnd.setText(getResources().getString(R.string.six_months));
                binding.weekEnd.setText(getResources().getString(R.string.six_months));
                binding.monthEnd.setText(getResources().getString(R.string.six_months));
                binding.yearEnd.setText(getResources().getString(R.string.six_months));
                break;
            case "3":   //monatlich
                // Monthly default of twelve months, the same span the one_year label next to it
                // names.
                cal.add(Calendar.MONTH, 12);    // 12 Monate
                endDate = cal.getTime();
                binding.dayEnd.setText(getResources().getString(R.string.one_year));
                binding.weekEnd.setText(getResources().getString(R.string.one_year));
                binding.monthEnd.setText(getResources().getString(R.string.one_year));
                binding.yearEnd.setText(getResources().getString(R.string.one_year));
                break;
            case "4":   //jährlich
                // Yearly rules default to no end, so endDate is cleared and every end label reads
                // never.
                endDate = null;
                binding.dayEnd.setText(getResources().getString(R.string.never));
                binding.weekEnd.setText(getResources().getString(R.string.never));
                binding.monthEnd.setText(getResources().getString(R.string.never));
                binding.yearEnd.setText(getResources().getString(R.string.never));
                break;
        }

        // Täglich
        binding.dayAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Keeps the two daily options opposite: checking "all" unchecks the weekday option,
            // and the listener below does the reverse, so saveDay can decide from dayAll alone.
            binding.dayWeek.setCheckedImmediately(!isChecked);
        });
        binding.dayWeek.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.dayAll.setCheckedImmediately(!isChecked);
        });

        // Täglich: Ende
        binding.dayEnd.setOnClickListener(view -> {
            // The label text picks the editor: a preset name (never or one of the spans) opens the
            // preset list, anything else, such as a formatted date written by the handlers below,
            // opens the date picker seeded with endDate.
            if (binding.dayEnd.getText().equals(getResources().getString(R.string.never))
                    || binding.dayEnd.getText().equals(getResources().getString(R.string.one_month))
                    || binding.dayEnd.getText().equals(getResources().getString(R.string.three_months))
                    || binding.dayEnd.getText().equals(getResources().getString(R.string.six_months))
                    || binding.dayEnd.getText().equals(getResources().getString(R.string.nine_months))
                    || binding.dayEnd.getText().equals(getResources().getString(R.string.one_year))) {
                // Built fresh on each tap; a setItems list dismisses itself once an item is
                // picked.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.stop_repetition));
                // Item order fixes the meaning of which in the callback: 0 to 4 are the spans of
                // 1, 3, 6, 9 and 12 months, 5 is never and 6 is custom, so reordering this array
                // requires reordering the switch.
                builder.setItems(
                        new CharSequence[]{getResources().getString(R.string.one_month),
                                getResources().getString(R.string.three_months),
                                getResources().getString(R.string.six_months),
                                getResources().getString(R.string.nine_months),
                                getResources().getString(R.string.one_year),
                                getResources().getString(R.string.never),
                                getResources().getString(R.string.custom)},
                        (dialog, which) -> {
                            // Formatter and calendar are created inside the click, so a span is
                            // counted from the moment of choice, not from when the screen opened.
                            DateFormat dateFormat1 = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                            Calendar cal1 = Calendar.getInstance();
                            switch (which) {
                                case 0: // 1 Monat
                                    // A chosen span sets endDate and writes it as a formatted date
                                    // to all four end labels, so every mode shows the same end
                                    // whichever mode's label was tapped; e.g. chosen on 15 March,
                                    // one month gives 15 April.
                                    cal1.add(Calendar.MONTH, 1);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 1: // 3 Monate
                                    // Three months from 30 November gives the last day of
                                    // February, clamped by Calendar.add.
                                    cal1.add(Calendar.MONTH, 3);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 2: // 6 Monate
                                    cal1.add(Calendar.MONTH, 6);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 3: // 9 Monate
                                    cal1.add(Calendar.MONTH, 9);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 4: // 1 Jahr
                                    // Twelve months equals one year; chosen on 29 February it
                                    // clamps to 28 February of the next year.
                                    cal1.add(Calendar.MONTH, 12);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 5: // niemals
                                    // Never is the only choice that clears endDate, and the labels
                                    // go back to the never text, so the next tap again opens this
                                    // list.
                                    endDate = null;
                                    binding.dayEnd.setText(getResources().getString(R.string.never));
                                    binding.weekEnd.setText(getResources().getString(R.string.never));
                                    binding.monthEnd.setText(getResources().getString(R.string.never));
                                    binding.yearEnd.setText(getResources().getString(R.string.never));
                                    break;
                                case 6: // benutzerdefiniert: heutiges Datum
                                    // Custom sets today's date without a span; the labels now show
                                    // a date instead of a preset name, so the next tap on any end
                                    // label takes the else branch and opens the date picker.
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                            }
                        });
                // The list only opens here; endDate changes later, inside the item callback.
                builder.create().show();
            } else {
                // Reached only when the label shows something other than a preset name, such as a
                // date written above; the fragment's onCreateDialog seeds the picker from the
                // static endDate, so endDate must be non-null at this point.
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                // The callback is read only in onDateSet, after the user confirms a date, so
                // registering it right after show() is early enough.
                newFragment.setCallback(date -> {
                    // A picked date replaces endDate and, like a preset span, is written to all
                    // four end labels.
                    endDate = date;
                    DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                    binding.dayEnd.setText(dateFormat2.format(endDate));
                    binding.weekEnd.setText(dateFormat2.format(endDate));
                    binding.monthEnd.setText(dateFormat2.format(endDate));
                    binding.yearEnd.setText(dateFormat2.format(endDate));
                });
            }
        });


        // Wöchentlich: Spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Weekly repeat count; spinner position p stands for the count p+1, the same offset the
        // restore code and saveWeek use.
        binding.weekSpinner.setAdapter(adapter);

        // Wöchentlich: Ende
        binding.weekEnd.setOnClickListener(view -> {
            // Same two-way editor as the daily end label; all four handlers write all four labels,
            // so the end stays in sync across modes.
            if (binding.weekEnd.getText().equals(getResources().getString(R.string.never))
                    || binding.weekEnd.getText().equals(getResources().getString(R.string.one_month))
                    || binding.weekEnd.getText().equals(getResources().getString(R.string.three_months))
                    || binding.weekEnd.getText().equals(getResources().getString(R.string.six_months))
                    || binding.weekEnd.getText().equals(getResources().getString(R.string.nine_months))
                    || binding.weekEnd.getText().equals(getResources().getString(R.string.one_year))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.stop_repetition));
                builder.setItems(
                        new CharSequence[]{getResources().getString(R.string.one_month),
                                getResources().getString(R.string.three_months),
                                getResources().getString(R.string.six_months),
                                getResources().getString(R.string.nine_months),
                                getResources().getString(R.string.one_year),
                                getResources().getString(R.string.never),
                                getResources().getString(R.string.custom)},
                        (dialog, which) -> {
                            DateFormat dateFormat1 = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                            Calendar cal1 = Calendar.getInstance();
                            switch (which) {
                                case 0: // 1 Monat
                                    // One month from the moment of choice, written to endDate and
                                    // the labels exactly as in the daily handler.
                                    cal1.add(Calendar.MONTH, 1);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 1: // 3 Monate
                                    cal1.add(Calendar.MONTH, 3);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 2: // 6 Monate
                                    cal1.add(Calendar.MONTH, 6);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 3: // 9 Monate
                                    cal1.add(Calendar.MONTH, 9);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 4: // 1 Jahr
                                    cal1.add(Calendar.MONTH, 12);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 5: // niemals
                                    // With endDate null, saveWeek later writes an empty end_date.
                                    endDate = null;
                                    binding.dayEnd.setText(getResources().getString(R.string.never));
                                    binding.weekEnd.setText(getResources().getString(R.string.never));
                                    binding.monthEnd.setText(getResources().getString(R.string.never));
                                    binding.yearEnd.setText(getResources().getString(R.string.never));
                                    break;
                                case 6: // benutzerdefiniert: heutiges Datum
                                    // As in the daily handler, today's date moves the labels off
                                    // the preset names so the next tap opens the picker.
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                            }
                        });
                builder.create().show();
            } else {
                // Every end-label handler shows its picker under the same "datePicker" tag, and
                // each needs a non-null endDate for the starting date.
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                newFragment.setCallback(date -> {
                    endDate = date;
                    DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.LONG,  getCurrentLocale(this));
                    binding.dayEnd.setText(dateFormat2.format(endDate));
                    binding.weekEnd.setText(dateFormat2.format(endDate));
                    binding.monthEnd.setText(dateFormat2.format(endDate));
                    binding.yearEnd.setText(dateFormat2.format(endDate));
                });
            }
        });


        // Monatlich ausgraut
        binding.monthSpinner1.setEnabled(false);
        // The month spinners only apply to the other-day option, so they start disabled and the
        // listeners below enable them.
        binding.monthSpinner2.setEnabled(false);

        // Monatlich
        binding.monthThatDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the partner fires the partner's listener in turn, which sets this box to
            // the state it already has.
            binding.monthOtherDay.setChecked(!isChecked);
            // The spinners follow monthOtherDay, read after the flip, so they are enabled exactly
            // when the other-day option is checked.
            if (binding.monthOtherDay.isChecked()) {
                binding.monthSpinner1.setEnabled(true);
                binding.monthSpinner2.setEnabled(true);
            } else {
                binding.monthSpinner1.setEnabled(false);
                binding.monthSpinner2.setEnabled(false);
            }
        });
        // Mirror of the listener above; both end by enabling the spinners from the same
        // monthOtherDay check.
        binding.monthOtherDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.monthThatDay.setChecked(!isChecked);
            if (binding.monthOtherDay.isChecked()) {
                binding.monthSpinner1.setEnabled(true);
                binding.monthSpinner2.setEnabled(true);
            } else {
                binding.monthSpinner1.setEnabled(false);
                binding.monthSpinner2.setEnabled(false);
            }
        });

        // Monatlich: Spinner Anzahl
        ArrayAdapter<CharSequence> adapterMonths = ArrayAdapter.createFromResource(this, R.array.month_order,
                android.R.layout.simple_spinner_item);
        adapterMonths.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // First spinner picks a position from the month_order array; saveMonth stores its sixth
        // entry as -1 and the restore code maps -1 back to it.
        binding.monthSpinner1.setAdapter(adapterMonths);
        // Monatlich: Spinner Tag
        ArrayAdapter<CharSequence> adapterDays = ArrayAdapter.createFromResource(this, R.array.week_days,
                android.R.layout.simple_spinner_item);
        adapterDays.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Second spinner picks a weekday from week_days; position p is saved as p+1.
        binding.monthSpinner2.setAdapter(adapterDays);

        // Monatlich: Ende
        binding.monthEnd.setOnClickListener(view -> {
            // Same editor for the monthly end label, writing all four labels.
            if (binding.monthEnd.getText().equals(getResources().getString(R.string.never))
                    || binding.monthEnd.getText().equals(getResources().getString(R.string.one_month))
                    || binding.monthEnd.getText().equals(getResources().getString(R.string.three_months))
                    || binding.monthEnd.getText().equals(getResources().getString(R.string.six_months))
                    || binding.monthEnd.getText().equals(getResources().getString(R.string.nine_months))
                    || binding.monthEnd.getText().equals(getResources().getString(R.string.one_year))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.stop_repetition));
                builder.setItems(
                        new CharSequence[]{getResources().getString(R.string.one_month),
                                getResources().getString(R.string.three_months),
                                getResources().getString(R.string.six_months),
                                getResources().getString(R.string.nine_months),
                                getResources().getString(R.string.one_year),
                                getResources().getString(R.string.never),
                                getResources().getString(R.string.custom)},
                        (dialog, which) -> {
                            // Same seven-item mapping as the daily list; which 0 gives one month
                            // from now.
                            DateFormat dateFormat1 = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                            Calendar cal1 = Calendar.getInstance();
                            switch (which) {
                                case 0: // 1 Monat
                                    cal1.add(Calendar.MONTH, 1);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 1: // 3 Monate
                                    cal1.add(Calendar.MONTH, 3);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 2: // 6 Monate
                                    cal1.add(Calendar.MONTH, 6);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 3: // 9 Monate
                                    cal1.add(Calendar.MONTH, 9);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 4: // 1 Jahr
                                    cal1.add(Calendar.MONTH, 12);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 5: // niemals
                                    endDate = null;
                                    binding.dayEnd.setText(getResources().getString(R.string.never));
                                    binding.weekEnd.setText(getResources().getString(R.string.never));
                                    binding.monthEnd.setText(getResources().getString(R.string.never));
                                    binding.yearEnd.setText(getResources().getString(R.string.never));
                                    break;
                                case 6: // benutzerdefiniert: heutiges Datum
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                            }
                        });
                builder.create().show();
            } else {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                newFragment.setCallback(date -> {
                    endDate = date;
                    DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.LONG,  getCurrentLocale(this));
                    binding.dayEnd.setText(dateFormat2.format(endDate));
                    binding.weekEnd.setText(dateFormat2.format(endDate));
                    binding.monthEnd.setText(dateFormat2.format(endDate));
                    binding.yearEnd.setText(dateFormat2.format(endDate));
                });
            }
        });

        // Jährlich: Spinner Anzahl
        ArrayAdapter<CharSequence> adapterN = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        adapterN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Yearly repeat count; position p means count p+1, as in the weekly spinner.
        binding.yearSpinnerNumber.setAdapter(adapterN);

        // Jährlich ausgraut
        binding.yearSpinner1.setEnabled(false);
        // Disabled at start like the monthly pair; the yearly listeners enable them together with
        // the other-day option.
        binding.yearSpinner2.setEnabled(false);

        // Jährlich
        binding.yearThatDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // In the yearly mode the twelve month checkboxes only apply to the other-day option:
            // checking that-day disables them, and the listener below enables them when other-day
            // is checked.
            monthsEnabled(!isChecked);
            binding.yearOtherDay.setChecked(!isChecked);
            if (binding.yearOtherDay.isChecked()) {
                binding.yearSpinner1.setEnabled(true);
                binding.yearSpinner2.setEnabled(true);
            } else {
                binding.yearSpinner1.setEnabled(false);
                binding.yearSpinner2.setEnabled(false);
            }
        });
        binding.yearOtherDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isChecked here is the other-day state itself, so the month boxes are enabled exactly
            // when other-day is on.
            monthsEnabled(isChecked);
            binding.yearThatDay.setChecked(!isChecked);
            if (binding.yearOtherDay.isChecked()) {
                binding.yearSpinner1.setEnabled(true);
                binding.yearSpinner2.setEnabled(true);
            } else {
                binding.yearSpinner1.setEnabled(false);
                binding.yearSpinner2.setEnabled(false);
            }
        });

        // Starts with the month boxes disabled; a restored yearly rule in the other-day option
        // enables them again below.
        monthsEnabled(false);

        // Jährlich: Spinner Anzahl
        ArrayAdapter<CharSequence> adapterMonth = ArrayAdapter.createFromResource(this, R.array.month_order,
                android.R.layout.simple_spinner_item);
        adapterMonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Same arrays and offsets as the monthly spinners, so the yearly save and restore mirror
        // the monthly ones.
        binding.yearSpinner1.setAdapter(adapterMonth);

        // Jährlich: Spinner Tag
        ArrayAdapter<CharSequence> adapterDay = ArrayAdapter.createFromResource(this, R.array.week_days,
                android.R.layout.simple_spinner_item);
        adapterDay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.yearSpinner2.setAdapter(adapterDay);

        // Jährlich: Ende
        binding.yearEnd.setOnClickListener(view -> {
            // Same editor for the yearly end label, writing all four labels.
            if (binding.yearEnd.getText().equals(getResources().getString(R.string.never))
                    || binding.yearEnd.getText().equals(getResources().getString(R.string.one_month))
                    || binding.yearEnd.getText().equals(getResources().getString(R.string.three_months))
                    || binding.yearEnd.getText().equals(getResources().getString(R.string.six_months))
                    || binding.yearEnd.getText().equals(getResources().getString(R.string.nine_months))
                    || binding.yearEnd.getText().equals(getResources().getString(R.string.one_year))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.stop_repetition));
                builder.setItems(
                        new CharSequence[]{getResources().getString(R.string.one_month),
                                getResources().getString(R.string.three_months),
                                getResources().getString(R.string.six_months),
                                getResources().getString(R.string.nine_months),
                                getResources().getString(R.string.one_year),
                                getResources().getString(R.string.never),
                                getResources().getString(R.string.custom)},
                        (dialog, which) -> {
                            DateFormat dateFormat1 = DateFormat.getDateInstance(DateFormat.LONG, getCurrentLocale(this));
                            Calendar cal1 = Calendar.getInstance();
                            switch (which) {
                                case 0: // 1 Monat
                                    cal1.add(Calendar.MONTH, 1);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 1: // 3 Monate
                                    cal1.add(Calendar.MONTH, 3);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 2: // 6 Monate
                                    cal1.add(Calendar.MONTH, 6);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 3: // 9 Monate
                                    cal1.add(Calendar.MONTH, 9);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 4: // 1 Jahr
                                    cal1.add(Calendar.MONTH, 12);
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                                case 5: // niemals
                                    endDate = null;
                                    binding.dayEnd.setText(getResources().getString(R.string.never));
                                    binding.weekEnd.setText(getResources().getString(R.string.never));
                                    binding.monthEnd.setText(getResources().getString(R.string.never));
                                    binding.yearEnd.setText(getResources().getString(R.string.never));
                                    break;
                                case 6: // benutzerdefiniert: heutiges Datum
                                    endDate = cal1.getTime();
                                    binding.dayEnd.setText(dateFormat1.format(endDate));
                                    binding.weekEnd.setText(dateFormat1.format(endDate));
                                    binding.monthEnd.setText(dateFormat1.format(endDate));
                                    binding.yearEnd.setText(dateFormat1.format(endDate));
                                    break;
                            }
                        });
                builder.create().show();
            } else {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                newFragment.setCallback(date -> {
                    endDate = date;
                    DateFormat dateFormat2 = DateFormat.getDateInstance(DateFormat.LONG,  getCurrentLocale(this));
                    binding.dayEnd.setText(dateFormat2.format(endDate));
                    binding.weekEnd.setText(dateFormat2.format(endDate));
                    binding.monthEnd.setText(dateFormat2.format(endDate));
                    binding.yearEnd.setText(dateFormat2.format(endDate));
                });
            }
        });

        // Zurückgespeicherte Daten übergeben
        String period = intent.getStringExtra("period");
        String interval = intent.getStringExtra("interval");
        String intervalQuantity = intent.getStringExtra("interval_quantity");
        String numberOnMonth = intent.getStringExtra("number_on_month");
        String dayOnMonth = intent.getStringExtra("day_on_month");
        String intervalEnd = intent.getStringExtra("end_date");
        // The early return also skips the button wiring at the end of onCreate, so the save and
        // back buttons are only wired when a period is given.
        if (period == null) {
            return;
        }
        // A stored rule without an end ("") never ends; "0" (a new rule) keeps the default span.
        if (intervalEnd.equals("")) {
            endDate = null;
            binding.dayEnd.setText(getResources().getString(R.string.never));
            binding.weekEnd.setText(getResources().getString(R.string.never));
            binding.monthEnd.setText(getResources().getString(R.string.never));
            binding.yearEnd.setText(getResources().getString(R.string.never));
        }
        // Only the layout of the stored period is made visible; the other three are hidden.
        switch (period) {
            case "1": //täglich
                binding.dayLayout.setVisibility(View.VISIBLE);
                binding.weekLayout.setVisibility(View.GONE);
                binding.monthLayout.setVisibility(View.GONE);
                binding.yearLayout.setVisibility(View.GONE);

                // saveDay writes either "[1,2,3,4,5,6,7]" or "[1,2,3,4,5]", so the presence of
                // both 6 and 7 is enough to tell the two apart; e.g. "[1,2,3,4,5]" checks dayWeek.
                if (interval.contains("6") && interval.contains("7")) {
                    binding.dayAll.setCheckedImmediately(true);
                    binding.dayWeek.setCheckedImmediately(false);
                } else {
                    binding.dayAll.setCheckedImmediately(false);
                    binding.dayWeek.setCheckedImmediately(true);
                }

                // Ende
                if (! intervalEnd.equals("") && ! intervalEnd.equals("0")) {
                    // DateUtils.convertToDate is the counterpart of the convertToString call in
                    // the save methods; the parsed date feeds endDate and all four labels in the
                    // long locale format.
                    endDate = DateUtils.convertToDate(intervalEnd);
                    binding.dayEnd.setText(dateFormat.format(endDate));
                    binding.weekEnd.setText(dateFormat.format(endDate));
                    binding.monthEnd.setText(dateFormat.format(endDate));
                    binding.yearEnd.setText(dateFormat.format(endDate));
                }

                break;
            case "2": // wöchentlich
                binding.dayLayout.setVisibility(View.GONE);
                binding.weekLayout.setVisibility(View.VISIBLE);
                binding.monthLayout.setVisibility(View.GONE);
                binding.yearLayout.setVisibility(View.GONE);

                // The brackets added by the save methods are stripped before
                // ListUtils.convertToList; each weekday box is then checked when its number is an
                // entry of the list.
                List<String> intervalListWeek = ListUtils.convertToList(interval.replace("[", "").replace("]", ""));
                binding.week1.setCheckedImmediately(intervalListWeek.contains("1"));
                binding.week2.setCheckedImmediately(intervalListWeek.contains("2"));
                binding.week3.setCheckedImmediately(intervalListWeek.contains("3"));
                binding.week4.setCheckedImmediately(intervalListWeek.contains("4"));
                binding.week5.setCheckedImmediately(intervalListWeek.contains("5"));
                binding.week6.setCheckedImmediately(intervalListWeek.contains("6"));
                binding.week7.setCheckedImmediately(intervalListWeek.contains("7"));

                // An empty quantity selects the first spinner entry; otherwise the stored count n
                // selects position n-1, e.g. "2" selects position 1. Integer.parseInt throws on
                // any other non-numeric text.
                if (intervalQuantity.equals("")) {
                    binding.weekSpinner.setSelection(0);
                } else {
                    binding.weekSpinner.setSelection(Integer.parseInt(intervalQuantity) - 1);
                }

                // Ende
                if (! intervalEnd.equals("") && ! intervalEnd.equals("0")) {
                    endDate = DateUtils.convertToDate(intervalEnd);
                    binding.dayEnd.setText(dateFormat.format(endDate));
                    binding.weekEnd.setText(dateFormat.format(endDate));
                    binding.monthEnd.setText(dateFormat.format(endDate));
                    binding.yearEnd.setText(dateFormat.format(endDate));
                }

                break;
            case "3": //monatlich
                binding.dayLayout.setVisibility(View.GONE);
                binding.weekLayout.setVisibility(View.GONE);
                binding.monthLayout.setVisibility(View.VISIBLE);
                binding.yearLayout.setVisibility(View.GONE);

                // Same list handling as the weekly case but with month numbers 1 to 12;
                // List.contains compares whole entries, so an entry "10" does not tick month1.
                List<String> intervalListMonth = ListUtils.convertToList(interval.replace("[", "").replace("]", ""));
                binding.month1.setCheckedImmediately(intervalListMonth.contains("1"));
                binding.month2.setCheckedImmediately(intervalListMonth.contains("2"));
                binding.month3.setCheckedImmediately(intervalListMonth.contains("3"));
                binding.month4.setCheckedImmediately(intervalListMonth.contains("4"));
                binding.month5.setCheckedImmediately(intervalListMonth.contains("5"));
                binding.month6.setCheckedImmediately(intervalListMonth.contains("6"));
                binding.month7.setCheckedImmediately(intervalListMonth.contains("7"));
                binding.month8.setCheckedImmediately(intervalListMonth.contains("8"));
                binding.month9.setCheckedImmediately(intervalListMonth.contains("9"));
                binding.month10.setCheckedImmediately(intervalListMonth.contains("10"));
                binding.month11.setCheckedImmediately(intervalListMonth.contains("11"));
                binding.month12.setCheckedImmediately(intervalListMonth.contains("12"));

                // Both fields empty is what saveMonth writes for the that-day option, so that pair
                // restores it; any other pair must be numeric for the parsing below.
                if (numberOnMonth.equals("") && dayOnMonth.equals("")) {
                    binding.monthThatDay.setCheckedImmediately(true);
                    binding.monthOtherDay.setCheckedImmediately(false);
                } else {
                    binding.monthThatDay.setCheckedImmediately(false);
                    binding.monthOtherDay.setCheckedImmediately(true);
                    // Stored positions 1 to 5 map back to spinner positions 0 to 4, and -1 maps to
                    // position 5, the inverse of saveMonth: stored "3" selects position 2, stored
                    // "-1" selects position 5.
                    int position = Integer.parseInt(numberOnMonth);
                    if (position == -1) {
                        position = 5;
                    } else {
                        position--;
                    }
                    binding.monthSpinner1.setSelection(position);
                    // Weekday numbers are stored one-based, so "1" selects the first week_days
                    // entry.
                    position = Integer.parseInt(dayOnMonth);
                    position--;
                    binding.monthSpinner2.setSelection(position);
                }

                // Ende
                if (! intervalEnd.equals("") && ! intervalEnd.equals("0")) {
                    endDate = DateUtils.convertToDate(intervalEnd);
                    binding.dayEnd.setText(dateFormat.format(endDate));
                    binding.weekEnd.setText(dateFormat.format(endDate));
                    binding.monthEnd.setText(dateFormat.format(endDate));
                    binding.yearEnd.setText(dateFormat.format(endDate));
                }

                break;
            case "4": //jährlich
                binding.dayLayout.setVisibility(View.GONE);
                binding.weekLayout.setVisibility(View.GONE);
                binding.monthLayout.setVisibility(View.GONE);
                binding.yearLayout.setVisibility(View.VISIBLE);

                // The year list holds month numbers; the boxes are ticked here before
                // monthsEnabled decides whether they can be edited.
                List<String> intervalListYear = ListUtils.convertToList(interval.replace("[", "").replace("]", ""));
                binding.year1.setCheckedImmediately(intervalListYear.contains("1"));
                binding.year2.setCheckedImmediately(intervalListYear.contains("2"));
                binding.year3.setCheckedImmediately(intervalListYear.contains("3"));
                binding.year4.setCheckedImmediately(intervalListYear.contains("4"));
                binding.year5.setCheckedImmediately(intervalListYear.contains("5"));
                binding.year6.setCheckedImmediately(intervalListYear.contains("6"));
                binding.year7.setCheckedImmediately(intervalListYear.contains("7"));
                binding.year8.setCheckedImmediately(intervalListYear.contains("8"));
                binding.year9.setCheckedImmediately(intervalListYear.contains("9"));
                binding.year10.setCheckedImmediately(intervalListYear.contains("10"));
                binding.year11.setCheckedImmediately(intervalListYear.contains("11"));
                binding.year12.setCheckedImmediately(intervalListYear.contains("12"));

                // Same count mapping as the weekly spinner: "1" selects position 0.
                if (intervalQuantity.equals("")) {
                    binding.yearSpinnerNumber.setSelection(0);
                } else {
                    binding.yearSpinnerNumber.setSelection(Integer.parseInt(intervalQuantity) - 1);
                }

                // The other-day option is restored only when day_on_month holds something other
                // than "" or "0"; saveYear writes "" to both fields for that-day, so such a rule
                // takes the else branch.
                if ((numberOnMonth != null && !numberOnMonth.equals("") && !numberOnMonth.equals("0") || dayOnMonth != null)
                        && (!dayOnMonth.equals("") && !dayOnMonth.equals("0"))) {
                    binding.yearThatDay.setCheckedImmediately(false);
                    // The month boxes are enabled explicitly here rather than left to the checkbox
                    // listeners.
                    monthsEnabled(true);
                    binding.yearOtherDay.setCheckedImmediately(true);
                    // Same position mapping as the monthly restore: -1 selects position 5, n from
                    // 1 to 5 selects n-1.
                    int position = Integer.parseInt(numberOnMonth);
                    if (position == -1) {
                        position = 5;
                    } else {
                        position--;
                    }
                    binding.yearSpinner1.setSelection(position);
                    position = Integer.parseInt(dayOnMonth);
                    position--;
                    binding.yearSpinner2.setSelection(position);
                } else {
                    // That-day option: the month boxes keep their restored ticks but are disabled.
                    binding.yearThatDay.setCheckedImmediately(true);
                    monthsEnabled(false);
                    binding.yearOtherDay.setCheckedImmediately(false);
                }

                // Ende
                if (! intervalEnd.equals("") && ! intervalEnd.equals("0")) {
                    // Same parsing as the other periods; "" and "0" leave the end set earlier.
                    endDate = DateUtils.convertToDate(intervalEnd);
                    binding.dayEnd.setText(dateFormat.format(endDate));
                    binding.weekEnd.setText(dateFormat.format(endDate));
                    binding.monthEnd.setText(dateFormat.format(endDate));
                    binding.yearEnd.setText(dateFormat.format(endDate));
                }

                break;
        }

        // Buttons are wired last, after restoration, and each save method reads only the widgets
        // of its own mode.
        binding.header.backButton.setOnClickListener(view -> goBack());
        binding.saveDay.setOnClickListener(view -> saveDay());
        binding.saveWeek.setOnClickListener(view -> saveWeek());
        binding.saveMonth.setOnClickListener(view -> saveMonth());
        binding.saveYear.setOnClickListener(view -> saveYear());
    }

    /**
     * Locale of the current configuration: on API 24 and above the first entry of the configured
     * locale list, below that the single deprecated locale field. Every long-date formatter on
     * this screen uses it.
     */
    Locale getCurrentLocale(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }

    }

    /**
     * Enables or disables all twelve yearly month checkboxes together without touching their
     * checked state, so saveYear still reads the ticks of disabled boxes.
     */
    private void monthsEnabled(Boolean isEnabled) {
        binding.year1.setEnabled(isEnabled);
        binding.year2.setEnabled(isEnabled);
        binding.year3.setEnabled(isEnabled);
        binding.year4.setEnabled(isEnabled);
        binding.year5.setEnabled(isEnabled);
        binding.year6.setEnabled(isEnabled);
        binding.year7.setEnabled(isEnabled);
        binding.year8.setEnabled(isEnabled);
        binding.year9.setEnabled(isEnabled);
        binding.year10.setEnabled(isEnabled);
        binding.year11.setEnabled(isEnabled);
        binding.year12.setEnabled(isEnabled);
    }

    /**
     * Daily rule: interval is one of two fixed lists decided by dayAll, and the count and month
     * fields are written empty so the result has the same keys as the other modes.
     */
    public void saveDay() {
        Intent data = new Intent();
        // day
        data.putExtra("period", "1");
        // intervalList
        if (binding.dayAll.isChecked()) {
            // These two exact strings are what the daily restore recognises by looking for 6 and
            // 7.
            data.putExtra("interval", "[1,2,3,4,5,6,7]");
        } else {
            data.putExtra("interval", "[1,2,3,4,5]");
        }
        // intervalQuantity
        data.putExtra("interval_quantity", "");
        // numberOnMonth
        data.putExtra("number_on_month", "");
        // dayOnMonth
        data.putExtra("day_on_month", "");
        // endDate
        if (endDate != null) {
            // A set endDate is stored through DateUtils.convertToString, the form convertToDate
            // parses on restore; null is stored as "", which restores as never.
            data.putExtra("end_date", DateUtils.convertToString(endDate));
        } else {
            data.putExtra("end_date", "");
        }

        // RESULT_OK with the extras goes back to the caller, and finish closes this screen right
        // after.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Weekly rule: ticked weekday numbers inside brackets, the repeat count from the spinner,
     * empty month fields and the shared end date.
     */
    public void saveWeek() {
        Intent data = new Intent();
        // week
        data.putExtra("period", "2");
        // intervalList
        List<String> intervalList = new ArrayList<>();
        // Boxes are read in order 1 to 7, so the saved list is ascending; e.g. week2 and week5
        // ticked give the entries 2 and 5.
        if (binding.week1.isChecked()) intervalList.add("1");
        if (binding.week2.isChecked()) intervalList.add("2");
        if (binding.week3.isChecked()) intervalList.add("3");
        if (binding.week4.isChecked()) intervalList.add("4");
        if (binding.week5.isChecked()) intervalList.add("5");
        if (binding.week6.isChecked()) intervalList.add("6");
        if (binding.week7.isChecked()) intervalList.add("7");
        // The brackets added here are the ones the restore code strips before converting back to a
        // list.
        data.putExtra("interval", "[" + ListUtils.convertToString(intervalList) + "]");
        // intervalQuantity
        data.putExtra("interval_quantity", String.valueOf(binding.weekSpinner.getSelectedItemPosition() + 1));
        // numberOnMonth
        data.putExtra("number_on_month", "");
        // dayOnMonth
        data.putExtra("day_on_month", "");
        // endDate
        if (endDate != null) {
            // Same end-date encoding as saveDay: a date string or "" for never.
            data.putExtra("end_date", DateUtils.convertToString(endDate));
        } else {
            data.putExtra("end_date", "");
        }

        // Same hand-back as saveDay.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Monthly rule: ticked month numbers plus either empty day fields for the that-day option or a
     * position and weekday from the two spinners.
     */
    public void saveMonth() {
        Intent data = new Intent();
        // month
        data.putExtra("period", "3");
        // intervalList
        List<String> intervalList = new ArrayList<>();
        // Months are read in order 1 to 12, so the list is ascending.
        if (binding.month1.isChecked()) intervalList.add("1");
        if (binding.month2.isChecked()) intervalList.add("2");
        if (binding.month3.isChecked()) intervalList.add("3");
        if (binding.month4.isChecked()) intervalList.add("4");
        if (binding.month5.isChecked()) intervalList.add("5");
        if (binding.month6.isChecked()) intervalList.add("6");
        if (binding.month7.isChecked()) intervalList.add("7");
        if (binding.month8.isChecked()) intervalList.add("8");
        if (binding.month9.isChecked()) intervalList.add("9");
        if (binding.month10.isChecked()) intervalList.add("10");
        if (binding.month11.isChecked()) intervalList.add("11");
        if (binding.month12.isChecked()) intervalList.add("12");
        // Wrapped in brackets to match what the restore code strips.
        data.putExtra("interval", "[" + ListUtils.convertToString(intervalList) + "]");
        // intervalQuantity
        data.putExtra("interval_quantity", "");
        // numberOnMonth / dayOnMonth
        if (binding.monthThatDay.isChecked()) {
            // Empty pair marks the that-day option; the restore code checks for exactly this pair.
            data.putExtra("number_on_month", "");
            data.putExtra("day_on_month", "");
        } else {
            // Spinner positions 0 to 4 become 1 to 5; position 5 becomes 6, which the check below
            // turns into -1.
            int position = binding.monthSpinner1.getSelectedItemPosition() + 1;
            if (position > 5) {
                position = -1;
            }
            data.putExtra("number_on_month", String.valueOf(position));
            // Weekday position p is stored as p+1, e.g. the first entry as "1".
            data.putExtra("day_on_month", String.valueOf(binding.monthSpinner2.getSelectedItemPosition() + 1));
        }
        // endDate
        if (endDate != null) {
            data.putExtra("end_date", DateUtils.convertToString(endDate));
        } else {
            data.putExtra("end_date", "");
        }

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Yearly rule: the same fields as the monthly one plus a repeat count from yearSpinnerNumber.
     */
    public void saveYear() {
        Intent data = new Intent();
        // year
        data.putExtra("period", "4");
        // intervalList
        List<String> intervalList = new ArrayList<>();
        // All twelve boxes are read whether or not monthsEnabled has disabled them.
        if (binding.year1.isChecked()) intervalList.add("1");
        if (binding.year2.isChecked()) intervalList.add("2");
        if (binding.year3.isChecked()) intervalList.add("3");
        if (binding.year4.isChecked()) intervalList.add("4");
        if (binding.year5.isChecked()) intervalList.add("5");
        if (binding.year6.isChecked()) intervalList.add("6");
        if (binding.year7.isChecked()) intervalList.add("7");
        if (binding.year8.isChecked()) intervalList.add("8");
        if (binding.year9.isChecked()) intervalList.add("9");
        if (binding.year10.isChecked()) intervalList.add("10");
        if (binding.year11.isChecked()) intervalList.add("11");
        if (binding.year12.isChecked()) intervalList.add("12");
        // Bracket wrapping matches the restore code's stripping, as in the other modes.
        data.putExtra("interval", "[" + ListUtils.convertToString(intervalList) + "]");
        // intervalQuantity
        data.putExtra("interval_quantity", String.valueOf(binding.yearSpinnerNumber.getSelectedItemPosition() + 1));
        // numberOnMonth / dayOnMonth
        if (binding.yearThatDay.isChecked()) {
            // Empty pair marks the that-day option; the yearly restore then takes its else branch.
            data.putExtra("number_on_month", "");
            data.putExtra("day_on_month", "");
        } else {
            // Same mapping as saveMonth: position 5 becomes 6 and is stored as -1.
            int position = binding.yearSpinner1.getSelectedItemPosition() + 1;
            if (position > 5) {
                position = -1;
            }
            data.putExtra("number_on_month", String.valueOf(position));
            // Weekday position p stored as p+1.
            data.putExtra("day_on_month", String.valueOf(binding.yearSpinner2.getSelectedItemPosition() + 1));
        }
        // endDate
        if (endDate != null) {
            // Same end-date encoding as the other save methods.
            data.putExtra("end_date", DateUtils.convertToString(endDate));
        } else {
            data.putExtra("end_date", "");
        }

        // Same hand-back as the other save methods.
        setResult(RESULT_OK, data);
        finish();
    }

    // DatePicker
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Set by setCallback after show(); while it is null, onDateSet drops the picked date.
         */
        private DatePickerCallback datePickerCallback;

        /**
         * Opens the platform date dialog on the date held in the static endDate, using the app's
         * dialog theme; endDate must be non-null here, which the end-label handlers provide by
         * only taking this path when a date is shown.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            c.setTime(endDate);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, the same base DatePickerDialog expects, so it is
            // passed through unchanged.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);
        }

        public void setCallback(DatePickerCallback handler) {
            this.datePickerCallback = handler;
        }

        /**
         * Called by DatePickerDialog when the user confirms; month arrives zero-based and goes
         * straight into Calendar.set.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The calendar starts at the current moment and only year, month and day are replaced,
            // so the picked date keeps the current time of day.
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            Date selectedDate = c.getTime();
            // Read into a local once so the null check and the call use the same reference.
            DatePickerCallback handler = this.datePickerCallback;
            if (handler != null) {
                handler.selectedDateChanged(selectedDate);
            }
        }
    }

    // Callback für DatePicker
    public interface DatePickerCallback {
        /**
         * Receives the confirmed date; the activity's handlers store it in endDate and show it on
         * all four end labels.
         */
        void selectedDateChanged(Date endDate);
    }

    // zurück
    public void goBack() {
        // Finishing without setResult hands back no extras, so no edited rule reaches the caller.
        finish();
    }


}
