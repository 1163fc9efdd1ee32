/*
 * Lets the user add a new flight passenger or edit an existing one, as chosen by the "addOrChange"
 * extra. onCreate binds the views and fills them from the intent extras: the flight date that
 * later bounds a child's age and, for "change", the selected passenger's stored values. Only after
 * that does it attach the listeners. Pressing submit runs an ordered chain of checks on the name,
 * the credential number and, for children, the birth date, and shows a toast for the first check
 * that fails. When every check passes, it sends the data through a PassengerSavePresenter and
 * shows a progress dialog, while finishWithResult returns the flight dates and, for edits, a
 * success marker to the caller.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.flight.callback.PassengerSavePresenter;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.sdk.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 乘机人新增/修改Activity 1. 主要功能 1-1. 展示乘机人信息 1-2. 新增或修改乘机人信息 2. 页面构成 2-1. 标题栏
 * 2-2. 乘机人信息
 * 
 */
public class PassengerAddOrChangeActivity extends Activity implements
		View.OnClickListener {
    
    // ======================================================================
	// member variable
	// ======================================================================
	/** 标题栏View **/
	private TextView titleView;

	/** 帮助按钮View **/
	private Button helpButton;
	
	/** 提交按钮View **/
	private Button sureButton;

	/** 乘机人姓名编辑框View **/
	private EditText nameEdit;

	/** 证照类型选择框View **/
	TextView credentialStyleView;

	/** 证照号码编辑框View **/
	EditText idEdit;

	/** 儿童生日选择框View **/
	TextView childBirthView;

	/** 结束时显示信息 **/
	String lastMessage;

	/** 证照名称数组 **/
	String[] credentialStyleNames;
	/** 证照类型数组 **/
	private String[] credentialStyleNeeds;

	/** 成人单选按钮View **/
	RadioButton adultRadio;
	/** 儿童单选按钮View **/
	RadioButton childRadio;
	/** 出生日期对话框的ID **/
	private final int birthDateDialogId = 1;

	/**
	 * Shown only while the passenger is a child.
	 */
	RelativeLayout childBirthLayout;

	/**
	 * Expected to be "add" or "change"; it is read with equals, so it must be non-null.
	 */
	String addOrChange;
	String credentialType;
	private String travellerId;
	private String cardType;
	String idCode;
	/** 乘机人类型，1成人，2儿童 **/
	String travellerType;

	private String flightDate;
	private String goFlightDate;
	private String comeFlightDate;

	private String flag;
	private Bundle arguments;
	private String userId;
	private String firstName;
	private String birthday;
	private String credentialCode;
	private String today;

	/**
	 * Holds the one-way flight date or the outbound date, and falls back to today at submit when
	 * still null.
	 */
	private String referenceDate;
	ProgressDialog progressDialog;

	private PassengerSavePresenter addRequest;
	private PassengerSavePresenter changeRequest;

	private Handler handler = new PassengerAddOrChangeHandler(this);

	// ======================================================================
	// private method
	// ======================================================================
	private void initFromArguments() {
		// Flag "1" reads a single flight date and flag "0" reads outbound and return dates; the
		// age check uses the one-way or outbound date.
		userId = SuningBusinessTravelApplication.getInstance().userId;
		flag = arguments.getString("flag");
		if ("1".equals(flag)) {
			flightDate = arguments.getString("oneFlightDate");
			referenceDate = flightDate;
		}
		if ("0".equals(flag)) {
			goFlightDate = arguments.getString("goFlightDate");
			comeFlightDate = arguments.getString("comeFlightDate");
			referenceDate = goFlightDate;
		}
		// Edit mode reads the passenger at index num from changeInfo, using keys suffixed with
		// that index, so num 2 reads "firstName2". It writes into the views and uses the
		// credential arrays, so bindViews must run first.
		if (addOrChange.equals("change")) {
			int num = arguments.getInt("num");
			ArrayList changeInfo = (ArrayList) arguments.get("changeInfo");
			if (changeInfo.size() > 0) {
				firstName = ((HashMap) changeInfo.get(num)).get(
						"firstName" + num).toString();
				travellerId = ((HashMap) changeInfo.get(num)).get(
						"travellerId" + num).toString();
				travellerType = ((HashMap) changeInfo.get(num)).get(
						"travellerType" + num).toString();
				cardType = ((HashMap) changeInfo.get(num)).get(
						"cardType" + num).toString();
				credentialType = cardType;
				idCode = ((HashMap) changeInfo.get(num)).get("idCode" + num)
						.toString();
				// Maps the stored protocol code to its display name; an unknown code shows "".
				String style = findCredentialName(cardType);
				credentialStyleView.setText(style);
				nameEdit.setText(firstName);
				idEdit.setText(idCode);
				if ("1".equals(travellerType)) {
					adultRadio.setChecked(true);
					childRadio.setChecked(false);
					childBirthLayout.setVisibility(View.GONE);
				} else if ("2".equals(travellerType)) {
					birthday = ((HashMap) changeInfo.get(num)).get(
							"birthday" + num).toString();
					childRadio.setChecked(true);
					adultRadio.setChecked(false);
					childBirthLayout.setVisibility(View.VISIBLE);
					// For the first credential type, the birth date comes from characters 7 to 14
					// of the id, which hold yyyyMMdd, so "20100307" there shows as 2010-03-07.
					if (credentialStyleNames[0].equals(credentialStyleView
							.getText().toString())) {
						childBirthView.setText(idCode.substring(6, 10) + "-"
								+ idCode.substring(10, 12) + "-"
								+ idCode.substring(12, 14));
					} else {
						// For any other credential type, it shows the first 10 characters of the
						// stored birthday, the yyyy-MM-dd part.
						childBirthView.setText(birthday.substring(0, 10));
					}
				}
			}
		} else {
			// Add mode starts as an adult.
			travellerType = "1";
		}
	}

	/**
	 * Edit mode adds "isChangeSucc". The flight dates are echoed back under "flightDate", plus
	 * "flightDate1" for the return date on flag "0".
	 */
	void finishWithResult(int code) {
		Intent returnIntent = new Intent();
        if (addOrChange.equals("change")) {
            returnIntent.putExtra("isChangeSucc", "true");
        }
		if ("1".equals(flag)) {
			returnIntent.putExtra("flag", "1");
			returnIntent.putExtra("flightDate", flightDate);
		}
		if ("0".equals(flag)) {
			returnIntent.putExtra("flag", "0");
			returnIntent.putExtra("flightDate", goFlightDate);
			returnIntent.putExtra("flightDate1", comeFlightDate);
		}
		returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setResult(code, returnIntent);
		finish();
	}

	/**
	 * 判断date2大于date1，或者两者相等，则返回true
	 * 
	 * @param date1
	 *            date1
	 * @param date2
	 *            date2
	 * @return boolean
	 */
	private boolean isDateNotBefore(String date1, String date2) {
		// This local flag shadows the field of the same name.
		boolean flag = false;
		if ((!"".equals(date1) || date1 != null)
				&& (!"".equals(date2) || date2 != null)) {
			// After hyphens are removed, the first 8 characters are read as yyyyMMdd, so
			// "2022-05-10" gives 2022, 5 and 10. It compares year, then month, then day, and equal
			// dates count as not before: 2022-05-10 against 2022-05-09 gives false.
			int year1 = Integer.parseInt(date1.replace("-", "").substring(0, 4));
			int month1 = Integer.parseInt(date1.replace("-", "")
					.substring(4, 6));
			int day1 = Integer
					.parseInt(date1.replace("-", "").substring(6, 8));
			int year2 = Integer.parseInt(date2.replace("-", "").substring(0, 4));
			int month2 = Integer.parseInt(date2.replace("-", "")
					.substring(4, 6));
			int day2 = Integer
					.parseInt(date2.replace("-", "").substring(6, 8));
			if (year2 > year1) {
				flag = true;
			} else {
				if (year2 == year1) {
					if (month2 > month1) {
						flag = true;
					} else {
						if (month2 == month1) {
							if (day2 >= day1) {
								flag = true;
							}
						}
					}
				}
			}
		}

		return flag;
	}

	/**
	 * 计算从date1到date2的周岁数，date2的年份不晚于date1时返回0
	 * 
	 * @param date1
	 *            date1
	 * @param date2
	 *            date2
	 * @return int
	 */
	private int ageBetweenDates(String date1, String date2) {
		// Counts full years from date1 to date2, and a year counts once date2's day reaches
		// date1's. A birth date of 2010-05-10 gives 11 at 2022-05-09 and 12 at 2022-05-10.
		int age = 0;
		if (!"".equals(date1) || date1 != null) {
			int year1 = Integer.parseInt(date1.replace("-", "").substring(0, 4));
			int month1 = Integer.parseInt(date1.replace("-", "").substring(4, 6));
			int day1 = Integer.parseInt(date1.replace("-", "").substring(6, 8));
			int year2 = Integer.parseInt(date2.replace("-", "").substring(0, 4));
			int month2 = Integer.parseInt(date2.replace("-", "").substring(4, 6));
			int day2 = Integer.parseInt(date2.replace("-", "").substring(6, 8));
			// Starts one below the year difference and adds the missing year back once date2
			// reaches date1's month and day.
			if (year2 > year1) {
				age = year2 - year1 - 1;
				if (month2 > month1) {
					age += 1;
				} else {
					if (month2 == month1) {
						if (day2 >= day1) {
							age += 1;
						}
					}
				}
			} else {
				if ((year2 - year1) == 12) {
					age = year2 - year1 - 1;
					if (month2 > month1) {
						age += 1;
					} else {
						if (month2 == month1) {
							if (day2 > day1) {
								age += 1;
							} else if (day2 == day1) {
								age += 1;
							}
						}
					}
				}
			}
		}
		return age;
	}

	/**
	 * 绑定画面各UI元素
	 * 
	 */
	private void bindViews() {
		// 获得标题栏View
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.flight_add_or_change_title);
		titleView = (TextView) titleLayout.findViewById(R.id.title);

		if (addOrChange.equals("add")) {
			titleView.setText(R.string.flight_passenger_add_title);
		} else if (addOrChange.equals("change")) {
			titleView.setText(R.string.flight_passenger_change_title);
		}

		credentialStyleNames = getResources().getStringArray(
				R.array.array_flight_passenger_credentials_style_name);
		credentialStyleNeeds = getResources()
				.getStringArray(
						R.array.array_flight_passenger_credentials_style_interface_need);

		// 获得成人选择单选按钮View
		adultRadio = (RadioButton) findViewById(R.id.flight_passenger_add_radioBtn_adult);
		// 获得儿童选择单选按钮View
		childRadio = (RadioButton) findViewById(R.id.flight_passenger_add_radioBtn_child);
		// 获得儿童出生日期选择框容器View
		childBirthLayout = (RelativeLayout) findViewById(R.id.flight_passenger_update_child_borndate_layout);
		// 获得提交按钮
		sureButton = (Button) findViewById(R.id.flight_passenger_update_sure);
		// 获得乘机人姓名编辑框View
		nameEdit = (EditText) findViewById(R.id.flight_passenger_update_name_edit);
		// 获得证照类型选择框View
		credentialStyleView = (TextView) findViewById(R.id.flight_passenger_update_idstyle_choose);
		// 获得证照号码编辑框View
		idEdit = (EditText) findViewById(R.id.flight_passenger_update_id_num_edit);
		// 获得儿童生日选择框View
		childBirthView = (TextView) findViewById(R.id.flight_passenger_add_child_borndate_choose);
		// 获得帮助按钮
		helpButton = (Button) findViewById(R.id.flight_passenger_btn_help);
	}

	/**
	 * 绑定事件监听器
	 * 
	 */
	private void bindListeners() {
		// 成人单选按钮点击监听器
		adultRadio.setOnCheckedChangeListener(checkedListener);
		// 儿童单选按钮点击监听器
		childRadio.setOnCheckedChangeListener(checkedListener);
		// 证照类型选择框点击监听器
		credentialStyleView.setOnClickListener(this);
		// 提交按钮点击监听器
		sureButton.setOnClickListener(this);
		// 帮助按钮点击监听器
		helpButton.setOnClickListener(this);
		// 时间选择框点击监听器
		ShowDialogClickListener dateClickListener = new ShowDialogClickListener(this, birthDateDialogId);
		// 儿童出生日期选择框点击监听器
		childBirthView.setOnClickListener(dateClickListener);
	}

	/**
	 * Reuses a single dialog across calls. The custom layout is set after show, and msgs must be
	 * non-null because its length is read.
	 */
	private void showProgress(final String msgs) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		progressDialog.setContentView(R.layout.progress_dialog_custom);
		if (msgs.length() > 0) {
			TextView txt = (TextView) progressDialog.findViewById(R.id.message);
			txt.setText(msgs);
			txt.setVisibility(View.VISIBLE);
		}
		((ProgressBar) progressDialog.findViewById(android.R.id.progress)).setVisibility(
				View.VISIBLE);
	}

	/**
	 * 将证照类型显示名称解码成协议规定的名称
	 * 
	 */
	final String findCredentialNeed(String name) {
		// The names and codes are parallel arrays, so a match at index i returns the code at i. If
		// several entries match, the last one wins; no match gives "".
		int nameLength = credentialStyleNames.length;
		String returnValue = "";
		for (int i = 0; i < nameLength; i++) {
			if (credentialStyleNames[i].equals(name)) {
				returnValue = credentialStyleNeeds[i];
			}
		}
		return returnValue;
	}

	/**
	 * 展示证照类型对话框
	 * 
	 */
	private void showCredentialDialog() {
		// Item clicks are handled by DialogItemClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				R.string.flight_passenger_choose_credencial_style_prompt)
				.setIcon(R.drawable.delivery1)
				.setItems(credentialStyleNames, new DialogItemClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 将协议规定的证照类型名称编码成显示名称
	 * 
	 */
	private String findCredentialName(String code) {
		int length = credentialStyleNames.length;
		String returnValue = "";
		for (int i = 0; i < length; i++) {
			if (credentialStyleNeeds[i].equals(code)) {
				returnValue = credentialStyleNames[i];
			}
		}
		return returnValue;
	}
	
	/**
	 * 判断给定的字符串是否有中文汉字
	 * @param str 输入字符串
	 * @return 若有中文汉字，则返回false，若没有，则返回true
     */
	private boolean hasOnlyValidChars(String str) {
		// Returns false at the first Chinese character and true otherwise, which includes an empty
		// string.
		boolean result = false;

		char[] chars = str.toCharArray();
		for (int i = 0; i < str.length(); i++) {
			if (AppUtils.isChineseChar(chars[i])) {
				return result;
			}
		}

		result = true;
		return result;
	}

	// ======================================================================
	// public method
	// ======================================================================
	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            提示信息
	 */
	public void showToast(CharSequence text) {
		Toast.makeText(PassengerAddOrChangeActivity.this, text,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置结束时的显示内容
	 * 
	 * @param str
	 *            lastMessage
	 */
	public void setLastMessage(String str) {
		this.lastMessage = str;
	}

	/**
	 * 判定身份证的有效性
	 * 
	 * @param idCode
	 *            idCode
	 * @return 返回值
	 */
	public boolean isValidIdCard(String idCode) {
		boolean result = true;
		// Requires 17 digits followed by a digit or an upper-case X, so a lower-case x fails.
		result = idCode.matches("[0-9]{17}[0-9X]");
		if (result) {
			// Characters 7 to 14 are the birth date. February allows 29 days only in a leap year:
			// 1996 allows it, while 1900, divisible by 100 but not by 400, does not.
			int year = Integer.parseInt(idCode.substring(6, 10));
			int month = Integer.parseInt(idCode.substring(10, 12));
			int day = Integer.parseInt(idCode.substring(12, 14));
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (day < 1 || day > 31) {
					result = false;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (day < 1 || day > 30) {
					result = false;
				}
				break;
			case 2:
				if (day < 1) {
					result = false;
				} else {
					if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
						if (day > 29) {
							result = false;
						}
					} else {
						if (day > 28) {
							result = false;
						}
					}
				}
				break;
			// Any month outside 1 to 12 fails.
			default:
				result = false;
				break;
			}
		}

		return result;
	}

	/** 乘机人类型选择监听器 **/
	CompoundButton.OnCheckedChangeListener checkedListener = new TravelTypeCheckListener(
			this);

	// ======================================================================
	// override method
	// ======================================================================
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.flight_passenger_update_idstyle_choose:
			// 点击证照类型选择框的处理
			showCredentialDialog();
			break;

		case R.id.flight_passenger_update_sure:
			// 点击提交按钮的处理
			// 获得输入的乘机人姓名
			String nameString = nameEdit.getText().toString();
			// 获得输入的乘机人证照号码
			String idCodeString = idEdit.getText().toString();

			// today is recomputed on every submit.
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			today = sdf.format(date);
			if (referenceDate == null) {
				referenceDate = today;
			}
			String birth = childBirthView.getText().toString();
			// The checks run in order and only the first failure shows. The id must pass the
			// ID-card check when the first credential type is selected, and for every type it
			// fails when longer than 18 characters or when it contains a Chinese character. For a
			// child, the birth date must be present and not after today.
			if (TextUtils.isEmpty(nameString)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources().getString(
						R.string.flight_passenger_not_input_name_prompt));
			} else if (!AppUtils.isValidUsername(nameString)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources().getString(
						R.string.flight_passenger_input_wrong_name_prompt));
			} else if (TextUtils.isEmpty(idCodeString)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources()
						.getString(
								R.string.flight_passenger_not_input_credential_id_prompt));
			} else if ((credentialStyleNames[0]
					.equals(credentialStyleView.getText().toString()) && !isValidIdCard(idCodeString))
					|| idCodeString.length() > 18 || !hasOnlyValidChars(idCodeString)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources()
						.getString(
								R.string.flight_passenger_input_wrong_credential_id_prompt));
			} else if ("2".equals(travellerType) && TextUtils.isEmpty(birth)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources().getString(
						R.string.flight_passenger_choose_born_date_prompt));
			} else if ("2".equals(travellerType)
					&& !isDateNotBefore(birth, today)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources().getString(
						R.string.flight_passenger_is_born_prompt));
			} else if ("2".equals(travellerType)
					&& (ageBetweenDates(birth, referenceDate) > 12 || ageBetweenDates(
							birth, referenceDate) < 2)) {
				// 当条件不满足时，更新提示信息
				showToast(getResources().getString(
						R.string.flight_passenger_is_child_prompt));
			} else if ("2".equals(travellerType) && ageBetweenDates(birth, referenceDate) == 12) {
				// A child's age at the reference date must be 2 to 11. Born 2015-03-01, the child
				// is 1 at 2017-02-28 and is rejected, then 2 at 2017-03-01 and is accepted; an age
				// of 12 is rejected here.
				showToast(getResources().getString(
						R.string.flight_passenger_is_child_prompt));
			} else if ("2".equals(travellerType)
					&& credentialStyleNames[0].equals(credentialStyleView.getText()
							.toString())
					&& !idEdit.getText().toString().substring(6, 14)
							.equals(birth.replace("-", ""))) {
				// Reached when a child uses the first credential type and the id's yyyyMMdd digits
				// differ from the chosen birth date without hyphens.
				showToast(getResources().getString(
						R.string.flight_passenger_is_right_born_date_prompt));
			} else {
				// 当条件都满足是，提交所有的数据
				credentialCode = findCredentialNeed(credentialStyleView
						.getText().toString());
				// Adding sends an empty traveller id, and only a child sends the birth date.
				if (addOrChange.equals("add")) {
					String card = idEdit.getText().toString();
					// 新增乘机人
					addRequest = new PassengerSavePresenter(this, handler, "add");
					if ("1".equals(travellerType)) {
						addRequest.submitPassenger("", userId, travellerType,
								nameString, "", credentialCode, card, "", "");
					} else {
						addRequest.submitPassenger("", userId, travellerType,
								nameString, "", credentialCode, card,
								childBirthView.getText().toString(), "");
					}
				} else if (addOrChange.equals("change")) {

					// Editing sends the stored travellerId so the existing passenger is updated.
					changeRequest = new PassengerSavePresenter(this, handler, "change");
					if ("1".equals(travellerType)) {
						changeRequest.submitPassenger(travellerId, userId,
								travellerType, nameString, "", credentialCode,
								idCodeString, "", "");
					} else {
						changeRequest.submitPassenger(travellerId, userId,
								travellerType, nameString, "", credentialCode,
								idEdit.getText().toString(), childBirthView.getText()
										.toString(), "");
					}
				}

				// Shown after the request starts, and shown even when addOrChange is neither
				// value.
				showProgress(getResources().getString(R.string.message_wait));
			}

			break;

		case R.id.flight_passenger_btn_help:
			// 点击帮助按钮的处理
			DeviceInfo.startActivity(this, PassengerNameRuleActivity.class);
			break;

		default:
			break;
		}

	}

	/**
	 * 1. 功能描述：本Activity生成时调用，主要进行UI绑定 2. 处理流程 2-1.
	 * Bundle中获得的打开该Activity的数据，乘机人信息。 2-2. UI绑定
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView. Listeners are attached only after
		// initFromArguments, so its setChecked calls do not trigger the type listener.
		super.onCreate(savedInstanceState);
		// 画面布局Layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passenger_add);
		// 获取打开该画面的方式
		arguments = this.getIntent().getExtras();
		// The intent must carry extras, since arguments is used without a null check.
		addOrChange = arguments.getString("addOrChange");

		// 1. UI绑定
		bindViews();

		initFromArguments();

		// 2. 绑定事件监听器
		bindListeners();
	}

	/**
	 * 1.选择出生日期的对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1, the same value as birthDateDialogId, builds a dialog; it opens on today's date. Any
		// other id returns null.
		if (birthDateDialogId == id) {
			final Calendar c = Calendar.getInstance();
			DatePickerDialog.OnDateSetListener mDateSetListener = new DateSetListener(
					this);
			dialog = new DatePickerDialog(this, mDateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing without setResult gives the caller RESULT_CANCELED; other keys return false
		// without calling the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
