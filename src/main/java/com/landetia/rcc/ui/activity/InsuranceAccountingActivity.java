/*
 * Estimates car insurance premiums for three coverage tiers (simple, general and luxury) from an
 * entered car price and seat count. Spinner and checkbox callbacks store the chosen origin, claim
 * history, registration year and month, and a new-car flag in fields. Pressing the calculate
 * button runs insuranceAccount, which reads those fields, depreciates the price by the months
 * since registration, computes each premium item into shared float fields and writes them to the
 * result views. Commercial items are scaled by a claim-history factor in BusinessRisks, while the
 * compulsory item is added unscaled, and outputFormat rounds every displayed figure. Back
 * navigation returns to the home screen.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.landetia.rcc.R;

import java.math.BigDecimal;
import java.util.Calendar;

//保险估算页面
public class InsuranceAccountingActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private TextView tvBackBtn;
	private EditText etCarValue,// 车价
			etSeat;// 座位数
	private Button btAccount;
	private Spinner spOrigin, spClaim, spYear, spMonth;
	private ArrayAdapter<String> adapter;
	/**
	 * Seat count, parsed on each calculation; more than 6 seats raises the compulsory premium, and
	 * each seat adds 50 to the onboard liability item.
	 */
	private int seat = 0;
	/**
	 * value first holds the entered price, then in place the price times 10000 and depreciated;
	 * the premium fields below are overwritten tier by tier, so each tier's total must be summed
	 * before the next tier starts.
	 */
	private float value = 0, total = 0,
			jiao_qiang = 0, // 交强险
			san_ze     = 0, // 第三者责任险
			che_sun    = 0, // 车辆损失险
			mian_pei   = 0, // 不计免赔率特约险
			che_ze     = 0, // 车上责任险
			wu_guo     = 0, // 无过责任险
			dao_qiang  = 0, // 全车盗抢险
			hua_hen    = 0, // 车身划痕险
			zi_ran     = 0, // 自燃损失险
			bo_li      = 0; // 玻璃单独破碎险
	/**
	 * origin is compared with the first entry of m to choose the glass rate; the claim and months
	 * arrays back the spinners whose positions are stored below.
	 */
	private String origin = "国产", m[] = { "国产", "进口" },
			claim[] = { "上年无理赔", "上年1次理赔", "上年2次理赔", "上年3次及以上理赔" },
			months[] = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
					"10月", "11月", "12月" }, years[];
	/**
	 * Set by the checkbox; when true the calculation skips depreciation and the claim-history
	 * factor.
	 */
	private Boolean fgNewCar=false;   //是否为新车的判断标记
	/**
	 * Spinner positions: sltyear 0 is the current year, sltclaim 0..3 selects the BusinessRisks
	 * factor, and sltmonth is kept 1-based (1..12).
	 */
	private int sltyear = 0, sltmonth = 0, sltclaim = 0;
	/**
	 * Holds the most recently built prompt so its confirm button can dismiss it.
	 */
	private Dialog dialog;
	private CheckBox register;
    //***************************************
	//以下是估算结果显示
	private LinearLayout lldetails;//所有结果布局组件
	private TextView tvSimpleTotal, tvSimple1, tvSimple2, tvSimple3, tvSimple4,
			tvSimple5, tvSimple6;// 简单险的所有控件
	private TextView tvGeneralTotal,tvGeneral1,tvGeneral2, tvGeneral3, tvGeneral4, tvGeneral5, tvGeneral6,tvGeneral7,
			tvGeneral8;// 一般险所有控件
	private TextView tvLuxuryTotal,tvLuxury1,tvLuxury2, tvLuxury3, tvLuxury4, tvLuxury5, tvLuxury6,tvLuxury7,
	tvLuxury8,tvLuxury9,tvLuxury10;// 豪华险所有控件
	// ***************************************
	//界面初始化及布局加载
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		etCarValue = (EditText) findViewById(R.id.edcar_value);
		etSeat = (EditText) findViewById(R.id.edseat_num);
		btAccount = (Button) findViewById(R.id.account_bt);
		spOrigin = (Spinner) findViewById(R.id.spinner_origin);
		spClaim = (Spinner) findViewById(R.id.spinner_claim);
		spYear = (Spinner) findViewById(R.id.spinner_year);
		spMonth = (Spinner) findViewById(R.id.spinner_month);
		register = (CheckBox) findViewById(R.id.checkBox1);
        //***************************************
		//以下是估算结果显示
		lldetails=(LinearLayout) findViewById(R.id.insurance_details);
		//简单
		tvSimpleTotal=(TextView) findViewById(R.id.simple_total);
		tvSimple1=(TextView) findViewById(R.id.simple_1);
		tvSimple2=(TextView) findViewById(R.id.simple_2);
		tvSimple3=(TextView) findViewById(R.id.simple_3);
		tvSimple4=(TextView) findViewById(R.id.simple_4);
		tvSimple5=(TextView) findViewById(R.id.simple_5);
		tvSimple6=(TextView) findViewById(R.id.simple_6);
		//一般
		tvGeneralTotal=(TextView) findViewById(R.id.general_total);
		tvGeneral1=(TextView) findViewById(R.id.general_1);
		tvGeneral2=(TextView) findViewById(R.id.general_2);
		tvGeneral3=(TextView) findViewById(R.id.general_3); 
		tvGeneral4=(TextView) findViewById(R.id.general_4);
		tvGeneral5=(TextView) findViewById(R.id.general_5);
		tvGeneral6=(TextView) findViewById(R.id.general_6);
		tvGeneral7=(TextView) findViewById(R.id.general_7);
		tvGeneral8=(TextView) findViewById(R.id.general_8);
		//豪华
		tvLuxuryTotal=(TextView) findViewById(R.id.luxury_total);
		tvLuxury1=(TextView) findViewById(R.id.luxury_1);
		tvLuxury2=(TextView) findViewById(R.id.luxury_2);
		tvLuxury3=(TextView) findViewById(R.id.luxury_3); 
		tvLuxury4=(TextView) findViewById(R.id.luxury_4);
		tvLuxury5=(TextView) findViewById(R.id.luxury_5);
		tvLuxury6=(TextView) findViewById(R.id.luxury_6);
		tvLuxury7=(TextView) findViewById(R.id.luxury_7);
		tvLuxury8=(TextView) findViewById(R.id.luxury_8);
		tvLuxury9=(TextView) findViewById(R.id.luxury_9);
		tvLuxury10=(TextView) findViewById(R.id.luxury_10);
		
		// ***************************************
		// 产地
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, m);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spOrigin.setAdapter(adapter);
		// 理赔
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, claim);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spClaim.setAdapter(adapter);
		// 年份
		years = new String[20];
		Calendar cdr = Calendar.getInstance();
		for (int i = 0; i < years.length; i++) {
			int curryear = cdr.get(Calendar.YEAR) - i;
			years[i] = curryear + "年";
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, years);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spYear.setAdapter(adapter);
		// 月份
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMonth.setAdapter(adapter);
		
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		btAccount.setOnClickListener(this);
		spOrigin.setOnItemSelectedListener(this);
		spClaim.setOnItemSelectedListener(this);
		spYear.setOnItemSelectedListener(this);
		spMonth.setOnItemSelectedListener(this);
		// 是否为新车
		register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Hiding the claim, year and month spinners matches the new-car branch of the
				// calculation, which ignores their values.
				if (isChecked) {
					spClaim.setVisibility(View.GONE);
					spYear.setVisibility(View.GONE);
					spMonth.setVisibility(View.GONE);
					fgNewCar=true;
				} else {
					spClaim.setVisibility(View.VISIBLE);
					spYear.setVisibility(View.VISIBLE);
					spMonth.setVisibility(View.VISIBLE);
					fgNewCar=false;
				}
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// All four spinners share this listener; the view id tells which field to update.
		switch (parent.getId()) {
		case R.id.spinner_origin:
			origin = m[position];
			break;
		case R.id.spinner_claim:
			sltclaim = position;
			break;
		case R.id.spinner_year:
			sltyear = position;
			break;
		case R.id.spinner_month:
			// Stored 1-based so it can be subtracted directly from Calendar.MONTH + 1 in the month
			// difference.
			sltmonth = position + 1;
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_accounting);
		// Views must be looked up before addListener attaches listeners to them.
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		case R.id.account_bt:
			insuranceAccount();
			break;
		}
	}

	/**
	 * 计算所有保险的金额
	 */
	private void insuranceAccount() {
		// Validation order: an empty price focuses the price field, an empty seat count focuses
		// the seat field, and a zero in either focuses the seat field; each case shows a prompt
		// dialog and skips the calculation.
		if (etCarValue.getText().toString() != null
				&& etCarValue.getText().toString().length() != 0) { // 车价不为空
			if (etSeat.getText().toString() != null
					&& etSeat.getText().toString().length() != 0) {// 座位数不为空
			   value = Integer.parseInt(etCarValue.getText().toString());
			   seat  = Integer.parseInt(etSeat.getText().toString());
			   if (value == 0 || seat == 0) {
					etSeat.requestFocus();
					getResetDialog("输入不正确，请重新输入！").show();
			   } else {
					// The result layout is shown only once both inputs are nonzero.
					lldetails.setVisibility(View.VISIBLE);
					Log.i("RCC_ACCOUNT", "车价=" + value + "   座位数=" + seat
							+ "  产地：" + origin);
					// 交强险
					if (seat > 6) {
						jiao_qiang = 1100;			
					} else {
						jiao_qiang = 950;
					}
					// An entry of 10 becomes 100000 here, the scale the scratch-item price bands
					// later compare against.
					value = value * 10000;  //车价精确到万元
					if (!fgNewCar) {
						Calendar cdr = Calendar.getInstance();
						Log.i("rcc_insur", "选择的年份：" + sltyear + " 选择的月份："
								+ sltmonth);
						// 相差月数
						int differenceMonth = 0; 
						// Months from the chosen registration month to now, counting the current
						// month: for an earlier year it adds the full years between, the months
						// left in the chosen year and the months elapsed this year, e.g. index 1,
						// month 5, current month 3 gives 0 + 7 + 3 = 10. For the current year,
						// choosing a later month gives a negative count and the loop below runs
						// zero times.
						if (sltyear >= 1) {
							differenceMonth=(sltyear-1)*12+(12-sltmonth)+cdr.get(Calendar.MONTH)+1;
						} else {
							differenceMonth=cdr.get(Calendar.MONTH)+1-sltmonth;
						}
						// 循环计算折旧价格
						for (int i=0;i<differenceMonth;i++) {
							value = value - value * 6f / 1000;
						}
						Log.i("rcc_insur", "距离现在月数："
								+ differenceMonth + " 今天月份："
								+ cdr.get(Calendar.MONTH)+" 折旧车价："+value);
					
						//简单
						tvSimple1.setText(" "+outputFormat(jiao_qiang));			
						san_ze = 1120;
						tvSimple2.setText(" "+outputFormat(san_ze));
						
						// Simple tier: vehicle damage is 1.2% of the depreciated price, the
						// non-deductible item is 20% of third-party plus damage, no-fault is 20%
						// of third-party, and onboard liability is 50 per seat.
						che_sun = value * 12f / 1000;
						tvSimple3.setText(" "+ outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvSimple4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvSimple5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvSimple6.setText(" "+outputFormat(wu_guo));
						
						// With a depreciated price of 100000 and 5 seats the commercial sum is
						// 1120 + 1200 + 464 + 250 + 224 = 3258; with no prior claims and an
						// earlier registration year BusinessRisks makes it 1857.06, and adding 950
						// gives 2807.06.
						total=san_ze + che_sun + mian_pei + che_ze + wu_guo;//简单险不包括交强险的总合
						total=jiao_qiang+BusinessRisks(total);
						
						tvSimpleTotal.setText(" " + outputFormat(total));

						//一般
						tvGeneral1.setText(" "+outputFormat(jiao_qiang));
						
						san_ze = 1120;
						tvGeneral2.setText(" "+outputFormat(san_ze));
						
						che_sun = value * 12f / 1000;
						tvGeneral3.setText(" "+outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvGeneral4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvGeneral5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvGeneral6.setText(" "+outputFormat(wu_guo));
						
						// General tier adds theft at 1% of the price and a scratch item chosen by
						// price band.
						dao_qiang = value / 100;
						tvGeneral7.setText(" "+outputFormat(dao_qiang));
						
						// Bands: below 300000, 300000 to 500000 inclusive, and above 500000; e.g.
						// 400000 picks 1170.
						if (value < 300000) {
							hua_hen = 760;
						} else if (value >= 300000 && value <= 500000) {
							hua_hen = 1170;
						} else if (value > 500000) {
							hua_hen = 1500;
						}
						tvGeneral8.setText(" "+outputFormat(hua_hen));
						
						total = san_ze + che_sun + mian_pei + che_ze + wu_guo+dao_qiang+hua_hen;
						total=jiao_qiang+BusinessRisks(total);
						tvGeneralTotal.setText(" " + outputFormat(total));
					
						//豪华
						tvLuxury1.setText(" "+outputFormat(jiao_qiang));
						
						// Luxury tier raises third-party to 1293, which also raises the
						// non-deductible and no-fault items derived from it.
						san_ze = 1293;
						tvLuxury2.setText(" "+outputFormat(san_ze));
						
						che_sun = value * 12f / 1000;
						tvLuxury3.setText(" "+outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvLuxury4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvLuxury5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvLuxury6.setText(" "+outputFormat(wu_guo));
						
						dao_qiang = value / 100;
						tvLuxury7.setText(" "+outputFormat(dao_qiang));
						
						if (value < 300000) {
							hua_hen = 1140;
						} else if (value >= 300000 && value <= 500000) {
							hua_hen = 1780;
						} else if (value > 500000) {
							hua_hen = 2250;
						}
						tvLuxury8.setText(" "+outputFormat(hua_hen));
					
						// Self-ignition is 0.15% of the price; glass is 0.15% when origin is the
						// domestic entry of m and 0.25% otherwise.
						zi_ran = value*15f/10000;
						tvLuxury9.setText(" "+outputFormat(zi_ran));
						
						if ("国产".equals(origin))
							bo_li = value*15f/10000;
						else
							bo_li = value*25f/10000;
						tvLuxury10.setText(" "+outputFormat(bo_li));
						
						total = san_ze + che_sun + mian_pei + che_ze + wu_guo+dao_qiang+hua_hen+zi_ran+bo_li;
						total=jiao_qiang+BusinessRisks(total);
						tvLuxuryTotal.setText(" " + outputFormat(total));
					
					} else {
						//简单
						tvSimple1.setText(" "+outputFormat(jiao_qiang));			
						// New-car branch: same items on the undepreciated price, but totals add
						// every item directly with no claim-history factor; e.g. price 100000 and
						// 5 seats gives a simple total of 950 + 3258 = 4208.
						san_ze = 1120;
						tvSimple2.setText(" "+outputFormat(san_ze));
						
						che_sun = value * 12f / 1000;
						tvSimple3.setText(" "+ outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvSimple4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvSimple5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvSimple6.setText(" "+outputFormat(wu_guo));
						
						total=jiao_qiang+san_ze + che_sun + mian_pei + che_ze + wu_guo;
						
						tvSimpleTotal.setText(" " + outputFormat(total));
						//一般
						tvGeneral1.setText(" "+outputFormat(jiao_qiang));
						
						san_ze = 1120;
						tvGeneral2.setText(" "+outputFormat(san_ze));
						
						che_sun = value * 12f / 1000;
						tvGeneral3.setText(" "+outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvGeneral4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvGeneral5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvGeneral6.setText(" "+outputFormat(wu_guo));
						
						dao_qiang = value / 100;
						tvGeneral7.setText(" "+outputFormat(dao_qiang));
						
						if (value < 300000) {
							hua_hen = 760;
						} else if (value >= 300000 && value <= 500000) {
							hua_hen = 1170;
						} else if (value > 500000) {
							hua_hen = 1500;
						}
						tvGeneral8.setText(" "+outputFormat(hua_hen));
						
						total = jiao_qiang+san_ze + che_sun + mian_pei + che_ze + wu_guo+dao_qiang+hua_hen;
						tvGeneralTotal.setText(" " + outputFormat(total));
						//豪华
						tvLuxury1.setText(" "+outputFormat(jiao_qiang));
						
						san_ze = 1293;
						tvLuxury2.setText(" "+outputFormat(san_ze));
						
						che_sun = value * 12f / 1000;
						tvLuxury3.setText(" "+outputFormat(che_sun));
						
						mian_pei = (san_ze + che_sun) / 5f;
						tvLuxury4.setText(" "+outputFormat(mian_pei));
						
						che_ze = seat * 50;
						tvLuxury5.setText(" "+outputFormat(che_ze));
						
						wu_guo = (san_ze) / 5f;
						tvLuxury6.setText(" "+outputFormat(wu_guo));
						
						dao_qiang = value / 100;
						tvLuxury7.setText(" "+outputFormat(dao_qiang));
						
						if (value < 300000) {
							hua_hen = 1140;
						} else if (value >= 300000 && value <= 500000) {
							hua_hen = 1780;
						} else if (value > 500000) {
							hua_hen = 2250;
						}
						tvLuxury8.setText(" "+outputFormat(hua_hen));
					
						zi_ran = value*15f/10000;     //自燃险，为车价的0.15%
						tvLuxury9.setText(" "+outputFormat(zi_ran));
						
						if ("国产".equals(origin))
							bo_li = value*15f/10000;
						else
							bo_li = value*25f/10000;
						tvLuxury10.setText(" "+outputFormat(bo_li));
						
						total = jiao_qiang+san_ze + che_sun + mian_pei + che_ze + wu_guo+dao_qiang+hua_hen+zi_ran+bo_li;
						tvLuxuryTotal.setText(" " + outputFormat(total));
					}
			    }
			} else {
				etSeat.requestFocus();
				getResetDialog("车座数不能为空，请重新输入！").show();
			}
		} else {
			etCarValue.requestFocus();
			getResetDialog("车价不能为空，请重新输入！").show();
		}
	}

	/**
	 * 商业保险风险浮动核算
	 * 
	 * @param tValue
	 *            本金
	 */
	private float BusinessRisks(float tValue) {
		// 理赔次数影响商业保险的比率
		if (sltyear != 0) {
			// Applied only when the registration year is earlier than the current one (sltyear !=
			// 0); claim positions 0..3 scale the sum to 57%, 67%, 95% or 110%, e.g. 3258 at
			// position 1 becomes 2182.86.
			switch (sltclaim) {
			case 0:
				tValue = 57f * tValue / 100;
				break;
			case 1:
				tValue = 67f * tValue / 100;
				break;
			case 2:
				tValue = 95f * tValue / 100;
				break;
			case 3:
				tValue = 110f * tValue / 100;
				break;

			}
		}
		// Returned unchanged for the current year or for a claim position outside 0..3.
		return tValue;
	}

	/**
	 * 四舍五入，保留2位小数
	 */
	private float outputFormat(float frmnum) {
		// The BigDecimal takes the float's exact binary value, rounds half-up to two decimals,
		// then converts back to float, so e.g. 1857.0601 shows as 1857.06 even though the float
		// itself may not hold that value exactly.
		BigDecimal bd = new BigDecimal(frmnum);
		BigDecimal b = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return b.floatValue();// 表示保留2位小数
	}

	/**
	 * 跳转
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> cls) {
		// Starts the target, finishes this screen so it leaves the back stack, then applies the
		// slide-in and slide-out animation.
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		finish();
		InsuranceAccountingActivity.this.overridePendingTransition(
				R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press (repeat count 0) goes home; false is returned in every case, so the
		// key is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}

	/**
	 * 提示对话框
	 */
	private Dialog getResetDialog(String resetContent) {
		// A new dialog is built on each call and stored in the field, which the confirm listener
		// reads to dismiss it; the cancel button is hidden so confirm is the only action.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏文字
		dialog.setContentView(R.layout.prompts_dialog);
		TextView tvcontent = (TextView) dialog.findViewById(R.id.tishi_content);
		TextView tvconfirm = (TextView) dialog.findViewById(R.id.confirm_bt);
		TextView tvcancel = (TextView) dialog.findViewById(R.id.cancel_bt);
		tvcontent.setText(resetContent);
		tvcancel.setVisibility(View.GONE);
		tvconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
