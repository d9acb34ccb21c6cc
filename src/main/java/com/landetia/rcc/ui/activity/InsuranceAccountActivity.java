/*
 * Drives an insurance estimate screen. It gathers input from a price field, a brand picker, a
 * licence-date dialog, several single-choice dialogs and five check switches, and passes each
 * choice to a ConfigSettingPresenter through its setters. Results come back through
 * showInsuranceValues, which writes twelve formatted amounts into the bound text views. Every
 * handler casts the inherited presenter field, so createPresenter must return a
 * ConfigSettingPresenter before any handler runs. Two fields carry state between calls:
 * licenseMonths, written by the licence dialog and read by claimSituation, and selectedIndex,
 * shared by each choice dialog and its Confirm button.
 */
package com.landetia.rcc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.ConfigSettingPresenter;
import com.landetia.rcc.ui.views.ConfigSettingView;

import java.util.Calendar;

@ClassMeta(layout = R.layout.activity_insurance_account, title = R.string.insurance_account)
public class InsuranceAccountActivity extends BaseActivity implements ConfigSettingView {
    @BindView(R.id.company_price)
    TextView mCompanyPrice;
    @BindView(R.id.market_price)
    TextView mMarketPrice;
    @BindView(R.id.choose_brand)
    TextView mCarBrand;
    @BindView(R.id.price_input)
    EditText mPriceInput;
    @BindView(R.id.license_date)
    TextView mLicenseDate;
    @BindView(R.id.claim_situation)
    TextView mClaimSituation;
    @BindView(R.id.traffic_insurance)
    TextView mTrafficInsurance;
    @BindView(R.id.third_party_insurance)
    TextView mThirdInsurance;
    @BindView(R.id.car_loss_insurance)
    TextView mLossInsurance;
    @BindView(R.id.car_stolen_insurance)
    TextView mStolenInsurance;
    @BindView(R.id.glass_broken_insurance)
    TextView mGlassBrokenInsurance;
    @BindView(R.id.self_ignite_insurance)
    TextView mSelfIgniteInsurance;
    @BindView(R.id.no_free_insurance)
    TextView mNoFreeInsurance;
    @BindView(R.id.no_mistake_insurance)
    TextView mNoMistakeInsurance;
    @BindView(R.id.people_in_car_insurance)
    TextView mPeopleInsurance;
    @BindView(R.id.car_body_insurance)
    TextView mCarBodyInsurance;

    /**
     * Row highlighted in the most recently opened choice dialog. showChoiceDialog resets it to
     * that dialog's starting row, the list updates it on each tap, and Confirm reads it, so one
     * field serves every choice dialog.
     */
    private int selectedIndex;
    /**
     * Whole months between the chosen licence date and now. It stays 0 until a date is confirmed
     * and is set back to 0 when no licence is chosen; claimSituation requires at least 12.
     */
    private int licenseMonths;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here becomes the inherited presenter field that every handler casts
        // to ConfigSettingPresenter, so this must keep returning that type.
        return newPresenter();
    }

    protected ConfigSettingPresenter newPresenter() {
        return new ConfigSettingPresenter();
    }

    /**
     * Seeds the presenter before any user input. The values 6, 2, 1 and 2 passed to setSeatCount,
     * setGlassType, setPassengerCount and setMarksLevel equal the starting rows that thirdInsurance, glassBroken,
     * peopleInsurance and bodyInsurance pass to showChoiceDialog, so each dialog opens on the
     * value the presenter already holds.
     */
    @Override
    protected void initView() {
        ((ConfigSettingPresenter) presenter).setSeatCount(6);
        ((ConfigSettingPresenter) presenter).setLossDanger(true);
        ((ConfigSettingPresenter) presenter).setStolen(true);
        ((ConfigSettingPresenter) presenter).setGlassType(2);
        ((ConfigSettingPresenter) presenter).setSelfIgnition(true);
        ((ConfigSettingPresenter) presenter).setNoPay(true);
        ((ConfigSettingPresenter) presenter).setNoDuty(true);
        ((ConfigSettingPresenter) presenter).setPassengerCount(1);
        ((ConfigSettingPresenter) presenter).setMarksLevel(2);
    }

    @Override
    protected void initData() {
        // Sends every edit of the price field to the presenter as an integer; typing "12" calls
        // setCarPrice(1) and then setCarPrice(12).
        mPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // An emptied field is skipped because Integer.valueOf throws on an empty string,
                // so the presenter keeps the last number typed.
                if (!TextUtils.isEmpty(price)) {
                    ((ConfigSettingPresenter) presenter).setCarPrice(Integer.valueOf(price));
                }
            }
        });
    }

    /**
     * Reads the brand from the "car_brand" extra of a new intent delivered to this running
     * activity, switches the label to the normal text colour and passes the brand to the
     * presenter's setBrandSeries; a missing extra gives null, which shows as empty text.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String carBrand = intent.getStringExtra("car_brand");
        mCarBrand.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        mCarBrand.setText(carBrand);
        ((ConfigSettingPresenter) presenter).setBrandSeries(carBrand);
    }

    /**
     * Removes focus from the price field, then opens CarBrandActivity; onNewIntent is where a
     * "car_brand" extra is read.
     */
    @OnClick(R.id.choose_brand)
    public void chooseBrand() {
        mPriceInput.clearFocus();
        openActivity(CarBrandActivity.class);
    }

    /**
     * Shows a date dialog that opens on today and refuses future dates. Confirm stores the months
     * since the chosen date, No licence stores zero, and both reset the claim situation to its
     * first entry.
     */
    @OnClick(R.id.license_date)
    public void chooseLicenseDate() {
        mPriceInput.clearFocus();
        View view = View.inflate(this, R.layout.dialog_date_choose, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A change past today is undone by re-initialising the picker to today with this
                // same listener, so the guard stays in place for later changes.
                if (isFutureDate(view)) {
                    Calendar c = Calendar.getInstance();
                    view.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), this);
                }
            }

            // The picked day at 00:00:00 is compared with the current instant, so today counts as
            // not future and tomorrow or later does.
            private boolean isFutureDate(DatePicker view) {
                Calendar c = Calendar.getInstance();
                Calendar d = Calendar.getInstance();
                d.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
                return d.after(c);
            }
        });
        new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar now = Calendar.getInstance();
                        int thisYear = now.get(Calendar.YEAR);
                        // months elapsed since the licence date
                        int months;
                        // Calendar months are zero-based on both sides, so they subtract directly
                        // and the day is ignored. Same year: a February (1) date checked in May
                        // (4) gives 3. Other year: a March (2) date from last year checked in July
                        // (6) gives 1 * 12 + 6 - 2 = 16.
                        if (datePicker.getYear() == thisYear) {
                            months = now.get(Calendar.MONTH) - datePicker.getMonth();
                        } else {
                            months = (now.get(Calendar.YEAR) - datePicker.getYear()) * 12 + now.get(Calendar.MONTH) - datePicker.getMonth();
                        }
                        // Kept so claimSituation can require at least 12 months; the same count
                        // goes to the presenter through setCarAge.
                        licenseMonths = months;
                        ((ConfigSettingPresenter) presenter).setCarAge(months);
                        // getMonth is zero-based, so 1 is added before formatting; month and day
                        // use the same default_time_format string and are joined to the year with
                        // hyphens.
                        String month = String.format(getString(R.string.default_time_format), datePicker.getMonth() + 1);
                        String date = String.format(getString(R.string.default_time_format), datePicker.getDayOfMonth());
                        String time = datePicker.getYear() + "-" + month + "-" + date;
                        mLicenseDate.setTextColor(ContextCompat.getColor(InsuranceAccountActivity.this, R.color.default_text_color));
                        mLicenseDate.setText(time);
                        // The claim situation is reset to the first entry of claim_situation on
                        // every new date, so an earlier claim choice does not carry over to a
                        // different licence age.
                        mClaimSituation.setTextColor(ContextCompat.getColor(InsuranceAccountActivity.this, R.color.default_text_color));
                        mClaimSituation.setText(getResources().getStringArray(R.array.claim_situation)[0]);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNeutralButton(R.string.car_no_license, new DialogInterface.OnClickListener() {
            // Choosing no licence sends status 0 and sets licenseMonths to 0, which keeps the
            // claim-situation dialog locked.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ConfigSettingPresenter) presenter).setCarAge(0);
                mLicenseDate.setTextColor(ContextCompat.getColor(InsuranceAccountActivity.this, R.color.default_text_color));
                mLicenseDate.setText(R.string.car_no_license);
                mClaimSituation.setTextColor(ContextCompat.getColor(InsuranceAccountActivity.this, R.color.default_text_color));
                mClaimSituation.setText(getResources().getStringArray(R.array.claim_situation)[0]);
                licenseMonths = 0;
            }
        }).create().show();
    }

    @OnClick(R.id.claim_situation)
    public void claimSituation() {
        // Below twelve licence months no dialog opens; a toast message is shown and the claim
        // situation keeps its reset first entry.
        if (licenseMonths < 12) {
            toast("上牌时间满1年以上才能选择理赔情况");
            return;
        }
        showChoiceDialog(getString(R.string.claim_situation), R.array.claim_situation, 0);
    }

    @OnClick(R.id.traffic_insurance)
    public void trafficInsurance() {
        // Opens on row 0; the confirmed row goes to setCompulsoryType.
        showChoiceDialog(getString(R.string.traffic_insurance), R.array.seat_number, 0);
    }

    @OnClick(R.id.third_party_insurance)
    public void thirdInsurance() {
        mPriceInput.clearFocus();
        // Opens on row 6 of third_party, which matches setSeatCount(6) from initView.
        showChoiceDialog(getString(R.string.compensation_amount), R.array.third_party, 6);
    }

    @OnClick(R.id.glass_broken_insurance)
    public void glassBroken() {
        // Opens on row 2, which matches setGlassType(2) from initView; the confirmed row goes to
        // setGlassType.
        showChoiceDialog(getString(R.string.choose_brand), R.array.glass_broken, 2);
    }

    @OnClick(R.id.people_in_car_insurance)
    public void peopleInsurance() {
        // Opens on row 1, which matches setPassengerCount(1) from initView.
        showChoiceDialog(getString(R.string.people_number), R.array.people_number, 1);
    }

    @OnClick(R.id.car_body_insurance)
    public void bodyInsurance() {
        // Opens on row 2, which matches setMarksLevel(2) from initView.
        showChoiceDialog(getString(R.string.compensation_amount), R.array.car_body, 2);
    }

    /**
     * Maps each of the five switches to one presenter boolean. initView set all five to true, and
     * any other id is ignored.
     */
    @OnCheckedChanged({R.id.loss_switch, R.id.stolen_switch, R.id.self_ignite_switch, R.id.no_free_switch, R.id.no_mistake_switch})
    public void onCheckChange(CheckBox view, boolean checked) {
        mPriceInput.clearFocus();
        switch (view.getId()) {
            case R.id.loss_switch:
                ((ConfigSettingPresenter) presenter).setLossDanger(checked);
                break;
            case R.id.stolen_switch:
                ((ConfigSettingPresenter) presenter).setStolen(checked);
                break;
            case R.id.self_ignite_switch:
                ((ConfigSettingPresenter) presenter).setSelfIgnition(checked);
                break;
            case R.id.no_free_switch:
                ((ConfigSettingPresenter) presenter).setNoPay(checked);
                break;
            case R.id.no_mistake_switch:
                ((ConfigSettingPresenter) presenter).setNoDuty(checked);
                break;
        }
    }

    /**
     * Opens a single-choice list built from the string-array resource items, with row which
     * checked. The items id also serves as the switch key that picks the presenter setter for the
     * confirmed row, so a new array needs its own case in the Confirm handler.
     */
    public void showChoiceDialog(String title, int items, int which) {
        mPriceInput.clearFocus();
        // Reset here so that confirming without touching the list reports the starting row, not a
        // row left over from an earlier dialog.
        selectedIndex = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, which, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the claim_situation case updates a label itself; the other cases only pass
                // the row to the presenter.
                switch (items) {
                    case R.array.seat_number:
                        ((ConfigSettingPresenter) presenter).setCompulsoryType(selectedIndex);
                        break;
                    case R.array.third_party:
                        ((ConfigSettingPresenter) presenter).setSeatCount(selectedIndex);
                        break;
                    case R.array.glass_broken:
                        ((ConfigSettingPresenter) presenter).setGlassType(selectedIndex);
                        break;
                    case R.array.people_number:
                        ((ConfigSettingPresenter) presenter).setPassengerCount(selectedIndex);
                        break;
                    case R.array.car_body:
                        ((ConfigSettingPresenter) presenter).setMarksLevel(selectedIndex);
                        break;
                    case R.array.claim_situation:
                        mClaimSituation.setTextColor(ContextCompat.getColor(InsuranceAccountActivity.this, R.color.default_text_color));
                        // selectedIndex comes from the same array the dialog listed, so it is
                        // always in range here.
                        mClaimSituation.setText(getResources().getStringArray(items)[selectedIndex]);
                        ((ConfigSettingPresenter) presenter).setLastYearInsuranceNum(selectedIndex);
                        break;
                }
            }
        });
        // Cancel leaves the presenter unchanged; the row tapped in the list is overwritten when
        // the next dialog opens.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        builder.show();
    }

    /**
     * Writes the twelve amounts supplied by the presenter, each through the same insurance_value
     * format string. The brand, licence-date and claim labels and the price field are left as the
     * user set them.
     */
    @Override
    public void showInsuranceValues(String company, String market, String traffic, String third,
                                    String loss, String stolen, String glass, String ignite, String free,
                                    String mistake, String people, String body) {
        mCompanyPrice.setText(String.format(getString(R.string.insurance_value), company));
        mMarketPrice.setText(String.format(getString(R.string.insurance_value), market));
        mTrafficInsurance.setText(String.format(getString(R.string.insurance_value), traffic));
        mThirdInsurance.setText(String.format(getString(R.string.insurance_value), third));
        mLossInsurance.setText(String.format(getString(R.string.insurance_value), loss));
        mStolenInsurance.setText(String.format(getString(R.string.insurance_value), stolen));
        mGlassBrokenInsurance.setText(String.format(getString(R.string.insurance_value), glass));
        mSelfIgniteInsurance.setText(String.format(getString(R.string.insurance_value), ignite));
        mNoFreeInsurance.setText(String.format(getString(R.string.insurance_value), free));
        mNoMistakeInsurance.setText(String.format(getString(R.string.insurance_value), mistake));
        mPeopleInsurance.setText(String.format(getString(R.string.insurance_value), people));
        mCarBodyInsurance.setText(String.format(getString(R.string.insurance_value), body));
    }
}
