package com.lorbera.klnmy.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.eventbus.EventBus;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.AppUtils.UserDoListener;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.A02_BandPhoneActivity;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.PubilcSellActivity;
import com.lorbera.klnmy.activity.PublishBuyActivity;
import com.lorbera.klnmy.activity.PublishFindFriendActivity;
import com.lorbera.klnmy.activity.PublishQuestionActivity;
import com.lorbera.klnmy.activity.PublishXuQiuActivity;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.view.Tools;

import java.util.ArrayList;
import java.util.Calendar;

import org.melvetro.activity.BaseActivity;

public class TabsFragment extends Fragment implements OnClickListener {
	View layout_menu;
	View layout_menu_0;
	View layout_menu_1;
	View layout_menu_2;
	View layout_menu_3;
	View layout_menu_11;
	View layout_menu_13;
	View layout_menu_14;
	View layout_menu_01;
	View layout_menu_xuqiu;
	ImageView img_menu_0;
	ImageView img_menu_1;
	ImageView img_menu_2;
	ImageView img_menu_3;
	/**
	 * This field is static, so it keeps pointing at the last inflated toolbar's badge view.
	 */
	public static TextView txt_badge_tab;

	public HomeNewFragment newHomeFragment;
	B00_HomeFragment homeFragment;
	D00_QuestionFragment chatFragment;
	C00_ZiXunFragment zixunFragment;
	public E00_MyFragment myFragment;

	ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
	/**
	 * This field is static and cast to MainActivity, so the host activity must be a MainActivity.
	 */
	static MainActivity mContext;
	Dialog mMenuDialog;
	private Fragment mCurrentFrgment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.toolbar, container, false);
		// mContext must be set before init(), because init() calls tabSelected(0), which calls
		// mContext.refreshStatusBar.
		mContext = (MainActivity) getActivity();
		init(mainView);
		// Registered here and unregistered in onDestroy(). onEvent() below is the subscriber
		// method.
		EventBus.getDefault().register(this);

		return mainView;

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The instance is retained across configuration changes, but onCreateView still runs again
		// on the new activity.
		setRetainInstance(true);
	}

	void init(View mainView) {

		newHomeFragment = new HomeNewFragment();
		chatFragment = new D00_QuestionFragment();
		zixunFragment = new C00_ZiXunFragment();
		myFragment = new E00_MyFragment();

		// The add order fixes which fragment each tab index opens in tabSelected().
		fragmentArrayList.add(newHomeFragment);
		fragmentArrayList.add(zixunFragment);
		fragmentArrayList.add(chatFragment);
		fragmentArrayList.add(myFragment);

		layout_menu = (View) mainView.findViewById(R.id.layout_menu);
		layout_menu.setOnClickListener(this);

		layout_menu_0 = (View) mainView.findViewById(R.id.layout_menu_0);
		layout_menu_0.setOnClickListener(this);

		layout_menu_1 = (View) mainView.findViewById(R.id.layout_menu_1);
		layout_menu_1.setOnClickListener(this);

		layout_menu_2 = (View) mainView.findViewById(R.id.layout_menu_2);
		layout_menu_2.setOnClickListener(this);
		layout_menu_3 = (View) mainView.findViewById(R.id.layout_menu_3);
		layout_menu_3.setOnClickListener(this);

		img_menu_0 = (ImageView) mainView.findViewById(R.id.img_menu_0);
		img_menu_1 = (ImageView) mainView.findViewById(R.id.img_menu_1);
		img_menu_2 = (ImageView) mainView.findViewById(R.id.img_menu_2);
		img_menu_3 = (ImageView) mainView.findViewById(R.id.img_menu_3);
		txt_badge_tab = (TextView) mainView.findViewById(R.id.text_unread_tab);
		tabSelected(0);

	}

	/**
	 * A zero count hides the badge. The my-page fragment is updated only for a non-zero count, so
	 * it is not told when the count drops to 0.
	 */
	public void setBadgeNumber() {
		if (txt_badge_tab != null) {
			if (MainActivity.cnt_badge == 0) {
				txt_badge_tab.setVisibility(View.GONE);
			} else {
				txt_badge_tab.setVisibility(View.VISIBLE);
				txt_badge_tab.setText(String.valueOf(MainActivity.cnt_badge));
				if (myFragment != null) {
					myFragment.setBadgeNumber();
				}
			}

		}
	}

	/**
	 * The id must be 0 to 3, matching the order of fragmentArrayList: 0 home, 1 ZiXun, 2 question,
	 * 3 my page. Any other value still clears the tab selection, but then fragmentArrayList.get
	 * throws. The status bar call passes true for tabs 1 and 2 and false for tabs 0 and 3.
	 */
	public void tabSelected(int id) {
		layout_menu_0.setSelected(id == 0);
		layout_menu_1.setSelected(id == 1);
		layout_menu_2.setSelected(id == 2);
		layout_menu_3.setSelected(id == 3);
		// Every icon is reset to its plain drawable first, so the switch below only has to
		// highlight the chosen tab.
		img_menu_0.setImageResource(R.drawable.tab_home);
		img_menu_1.setImageResource(R.drawable.tab_service);
		img_menu_2.setImageResource(R.drawable.tab_doubt);
		img_menu_3.setImageResource(R.drawable.tab_personal);

		switch (id) {
		case 0:
			mContext.refreshStatusBar(false);
			img_menu_0.setImageResource(R.drawable.tab_home_h);
			break;
		case 1:
			mContext.refreshStatusBar(true);
			img_menu_1.setImageResource(R.drawable.tab_service_h);
			break;
		case 2:
			mContext.refreshStatusBar(true);
			img_menu_2.setImageResource(R.drawable.tab_doubt_h);
			break;
		case 3:
			mContext.refreshStatusBar(false);
			img_menu_3.setImageResource(R.drawable.tab_personal_h);
			break;
		default:
			break;
		}
		// Hide the previous tab before showing the next one, so only one page is visible in
		// fragment_container at a time.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (mCurrentFrgment != null) {
			ft.hide(mCurrentFrgment);
		}
		// reuse the fragment already attached under its class-name tag, if any
		Fragment fragment = getFragmentManager().findFragmentByTag(
				fragmentArrayList.get(id).getClass().getName());
		if (fragment == null) {
			fragment = fragmentArrayList.get(id);
		}
		mCurrentFrgment = fragment;

		// A fragment is added once, tagged with its class name so the lookup above can find it.
		// After that it is only shown or hidden.
		if (!fragment.isAdded()) {
			ft.add(R.id.fragment_container, fragment, fragment.getClass()
					.getName());
		} else {
			ft.show(fragment);
		}
		ft.commit();
	}

	long firstClickTime = 0;
	long secondClickTime = 0;

	/**
	 * A second tap within 500 ms of the first scrolls the question fragment to the top, whichever
	 * tab was tapped. Timestamps come from uptimeMillis, so wall-clock changes cannot affect the
	 * timing.
	 */
	public synchronized void doubleClick(View view) {
		if (firstClickTime > 0) {
			secondClickTime = SystemClock.uptimeMillis();
			if (secondClickTime - firstClickTime < 500) {
				chatFragment.ScrollToTop();
			}
			firstClickTime = 0;
		} else {
			firstClickTime = SystemClock.uptimeMillis();
			final long clickTime = firstClickTime;
			// This helper thread clears firstClickTime after 500 ms. A later tap then starts a new
			// pair instead of being compared with a stale time. For example, taps at t=1000 and
			// t=1300 scroll, but taps at t=1000 and t=1700 count as two separate first taps.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(500);
						synchronized (TabsFragment.this) {
							if (firstClickTime == clickTime) {
								firstClickTime = 0;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	static final int publishquestion = 1;
	Intent intent;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Request code 1 matches publishquestion. A RESULT_OK result switches to the question tab.
		case 1:
			if (resultCode == MainActivity.RESULT_OK) {
				tabSelected(2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_menu_0: // 首页
			tabSelected(0);
			doubleClick(view);

			break;
		case R.id.layout_menu_1:
			// The "ZiXun" guide overlay is requested on R.id.main before the tab switch.
			Tools.setGuidImage(mContext, R.id.main, R.drawable.tips_huadong,
					"ZiXun", 0);
			tabSelected(1);
			break;
		case R.id.layout_menu_2:
			tabSelected(2);
			doubleClick(view);

			break;
		// The publish menu opens only when checkLogined() passes and AppUtils.checkUserListener
		// then calls back doListener.
		case R.id.layout_menu:
			if (mContext.checkLogined()) {// 判断是否登录
				AppUtils.checkUserListener((BaseActivity)getActivity(), new UserDoListener() {
					
					@Override
					public void doListener() {
						showSelectDialog1();
					}
				});
			}
			break;
		case R.id.layout_menu_3:
			tabSelected(3);
			doubleClick(view);

			break;
		default:
			break;
		}
	}

	private void showSelectDialog1() {
		// The dialog is built only when none is cached. Every close path below nulls the field, so
		// the header date, city and temperature are read again each time it opens.
		if (mMenuDialog == null) {
			View view = LayoutInflater.from(MainActivity.mainActivity).inflate(
					R.layout.issue_menus, null);
			mMenuDialog = new Dialog(MainActivity.mainActivity,
					R.style.transparentFrameWindowStyle);
			mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			Window window = mMenuDialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// The window's y offset is set to the full display height, with width and height
			// filling the screen.
			wl.y = MainActivity.mainActivity.getWindowManager()
					.getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

			mMenuDialog.onWindowAttributesChanged(wl);
			mMenuDialog.setCanceledOnTouchOutside(false);

			// current date
			Calendar c = Calendar.getInstance();
			String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
			// Calendar.MONTH is zero-based, so 1 is added. March gives 2 + 1 = 3, which is shown
			// as "03/" followed by the year.
			String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
			String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
			int mWay = c.get(Calendar.DAY_OF_WEEK);

			// Days below 10 are padded to two digits, so 5 is shown as "05".
			if (mDay.length() == 1) {
				((TextView) view.findViewById(R.id.text_day))
						.setText("0" + mDay);
			} else {
				((TextView) view.findViewById(R.id.text_day)).setText(mDay);

			}
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
			switch (mWay) {
			case 1:
				((TextView) view.findViewById(R.id.text_week)).setText("星期日");
				break;
			case 2:
				((TextView) view.findViewById(R.id.text_week)).setText("星期一");
				break;
			case 3:
				((TextView) view.findViewById(R.id.text_week)).setText("星期二");
				break;
			case 4:
				((TextView) view.findViewById(R.id.text_week)).setText("星期三");
				break;
			case 5:
				((TextView) view.findViewById(R.id.text_week)).setText("星期四");
				break;
			case 6:
				((TextView) view.findViewById(R.id.text_week)).setText("星期五");
				break;
			case 7:
				((TextView) view.findViewById(R.id.text_week)).setText("星期六");
				break;
			}
			if (mMonth.length() == 1) {
				((TextView) view.findViewById(R.id.text_date)).setText("0"
						+ mMonth + "/" + mYear);
			} else {
				((TextView) view.findViewById(R.id.text_date)).setText(mMonth
						+ "/" + mYear);
			}

			((TextView) view.findViewById(R.id.text_city))
					.setText(AppUtils.getCurrCity(getContext()));

			((TextView) view.findViewById(R.id.text_temp)).setText(mContext.temperature==null?"":mContext.temperature);

			View layout_cancel = view.findViewById(R.id.layout_cancel);
			layout_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});

			view.findViewById(R.id.btn_cancel).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							mMenuDialog.dismiss();
							mMenuDialog = null;
						}
					});

			layout_menu_xuqiu = (View) view.findViewById(R.id.layout_menu_xuqiu);
			layout_menu_xuqiu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext.checkLogined()) {
						
						// An areaState of 0 or 3 starts area binding, and 1 means a binding
						// request is still under review. Only other values reach the publish path.
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						} else {
							// The entry is disabled before launching so repeated taps cannot start
							// the activity twice. It becomes clickable again only through
							// clickbaale(830).
							layout_menu_xuqiu.setClickable(false);
							// A null or empty sid sends the user to phone binding under the same
							// request code. The return skips the dismiss below, so the dialog
							// stays open.
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 830);
								return;
							} else {
								intent = new Intent(mContext,
										PublishXuQiuActivity.class);
								// The request code 830 is the one clickbaale uses to re-enable
								// layout_menu_xuqiu.
								mContext.startActivityForResult(intent, 830);
								
							}
						}
					}
					// Clearing the field makes the next showSelectDialog1() call build a fresh
					// dialog, with the current date, city and temperature.
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});
			
			// This field reads layout_menu_0 from the dialog's layout, not the toolbar. It is kept
			// apart from the toolbar's layout_menu_0 field.
			layout_menu_01 = (View) view.findViewById(R.id.layout_menu_0);
			layout_menu_01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						} else {
							layout_menu_01.setClickable(false);
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 83);
								return;
							} else {
								intent = new Intent(mContext,
										PublishBuyActivity.class);
								mContext.startActivityForResult(intent, 83);
								
							}
						}
					}
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});
			layout_menu_11 = (View) view.findViewById(R.id.layout_menu_1);
			layout_menu_11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						} else {
							// Cleared again only by clickbaale(82).
							layout_menu_11.setClickable(false);
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 82);
								return;
							} else {
								intent = new Intent(mContext,
										PubilcSellActivity.class);
								mContext.startActivityForResult(intent, 82);
								
							}
						}
					}
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});
			layout_menu_13 = (View) view.findViewById(R.id.layout_menu_3);
			layout_menu_13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						} else {
							// Cleared again only by clickbaale(81).
							layout_menu_13.setClickable(false);
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 81);
								return;
							} else {
								intent = new Intent(mContext,
										PublishFindFriendActivity.class);
								mContext.startActivityForResult(intent, 81);
								
							}
						}
					}
					mMenuDialog.dismiss();
					mMenuDialog = null;

				}
			});
			layout_menu_14 = (View) view.findViewById(R.id.layout_menu_4);
			layout_menu_14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						} else {
							// Cleared again only by clickbaale(80).
							layout_menu_14.setClickable(false);
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 80);
								return;
							} else {
								intent = new Intent(mContext,
										PublishQuestionActivity.class);
								mContext.startActivityForResult(intent, 80);
								
							}
						}
					}
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});
		}
		mMenuDialog.show();
	}

	/**
	 * Builds the same dialog as showSelectDialog1() and caches it in the same mMenuDialog field.
	 * Each handler here dismisses and nulls the dialog before its checks run. The buy entry checks
	 * FarmingApp.hasCun before areaState.
	 */
	private void showSelectDialog() {
		if (mMenuDialog == null) {
			View view = LayoutInflater.from(MainActivity.mainActivity).inflate(
					R.layout.issue_menus, null);
			mMenuDialog = new Dialog(MainActivity.mainActivity,
					R.style.transparentFrameWindowStyle);
			mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			Window window = mMenuDialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = MainActivity.mainActivity.getWindowManager()
					.getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

			mMenuDialog.onWindowAttributesChanged(wl);
			mMenuDialog.setCanceledOnTouchOutside(false);

			// current date
			Calendar c = Calendar.getInstance();
			String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
			String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
			String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
			int mWay = c.get(Calendar.DAY_OF_WEEK);

			if (mDay.length() == 1) {
				((TextView) view.findViewById(R.id.text_day))
						.setText("0" + mDay);
			} else {
				((TextView) view.findViewById(R.id.text_day)).setText(mDay);

			}
			switch (mWay) {
			case 1:
				((TextView) view.findViewById(R.id.text_week)).setText("星期日");
				break;
			case 2:
				((TextView) view.findViewById(R.id.text_week)).setText("星期一");
				break;
			case 3:
				((TextView) view.findViewById(R.id.text_week)).setText("星期二");
				break;
			case 4:
				((TextView) view.findViewById(R.id.text_week)).setText("星期三");
				break;
			case 5:
				((TextView) view.findViewById(R.id.text_week)).setText("星期四");
				break;
			case 6:
				((TextView) view.findViewById(R.id.text_week)).setText("星期五");
				break;
			case 7:
				((TextView) view.findViewById(R.id.text_week)).setText("星期六");
				break;
			}
			if (mMonth.length() == 1) {
				((TextView) view.findViewById(R.id.text_date)).setText("0"
						+ mMonth + "/" + mYear);
			} else {
				((TextView) view.findViewById(R.id.text_date)).setText(mMonth
						+ "/" + mYear);
			}
			
			((TextView) view.findViewById(R.id.text_city))
			.setText(AppUtils.getCurrCity(getContext()));
			
			((TextView) view.findViewById(R.id.text_temp)).setText(mContext.temperature==null?"":mContext.temperature);


			View layout_cancel = view.findViewById(R.id.layout_cancel);
			layout_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});

			view.findViewById(R.id.btn_cancel).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							mMenuDialog.dismiss();
							mMenuDialog = null;
						}
					});

			layout_menu_01 = (View) view.findViewById(R.id.layout_menu_0);
			layout_menu_01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, so it is gone even when a login or area check
					// stops the flow.
					mMenuDialog.dismiss();
					mMenuDialog = null;
					if (mContext.checkLogined()) {
						if (FarmingApp.hasCun) {
							layout_menu_01.setClickable(false);
							if ("".equals(SESSION.getInstance().sid)
									|| null == SESSION.getInstance().sid) {
								mContext.startActivityForResult(new Intent(getContext(),
										A02_BandPhoneActivity.class), 83);
								
							} else {
								intent = new Intent(mContext,
										PublishBuyActivity.class);
								mContext.startActivityForResult(intent, 83);
								
							}

						} else {
							if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
								MainActivity.mainActivity.bandArea();
							} else if (FarmingApp.areaState == 1) {
								new DialogUtil(MainActivity.mainActivity) {
									@Override
									protected void onOk() {
									}

									@Override
									protected void off() {
									}

									@Override
									protected void onOk1(String name) {
									}
								}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
										"知道了", "取消");
							}
						}
					}
				}
			});
			layout_menu_11 = (View) view.findViewById(R.id.layout_menu_1);
			layout_menu_11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						}
					}else{
						
						layout_menu_11.setClickable(false);
						if ("".equals(SESSION.getInstance().sid)
								|| null == SESSION.getInstance().sid) {
							mContext.startActivityForResult(new Intent(getContext(),
									A02_BandPhoneActivity.class), 82);
							
						} else {
							intent = new Intent(mContext,
									PubilcSellActivity.class);
							mContext.startActivityForResult(intent, 82);
							
						}
					
					}
				}
			});
			layout_menu_13 = (View) view.findViewById(R.id.layout_menu_3);
			layout_menu_13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						}
					}else{
						layout_menu_13.setClickable(false);
						if ("".equals(SESSION.getInstance().sid)
								|| null == SESSION.getInstance().sid) {
							mContext.startActivityForResult(new Intent(getContext(),
									A02_BandPhoneActivity.class), 81);
							
						} else {
							intent = new Intent(mContext,
									PublishFindFriendActivity.class);
							mContext.startActivityForResult(intent, 81);
							
						}
					}
				}
			});
			layout_menu_14 = (View) view.findViewById(R.id.layout_menu_4);
			layout_menu_14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					mMenuDialog.dismiss();
					mMenuDialog = null;
					if (mContext.checkLogined()) {
						
						if (FarmingApp.areaState == 0 || FarmingApp.areaState == 3) {
							MainActivity.mainActivity.bandArea();
						} else if (FarmingApp.areaState == 1) {
							new DialogUtil(MainActivity.mainActivity) {
								@Override
								protected void onOk() {
								}

								@Override
								protected void off() {
								}

								@Override
								protected void onOk1(String name) {
								}
							}.showDialog3("提示", "您的地区绑定申请正在审核，请审核通过后再发布！",
									"知道了", "取消");
						}
					}else{
						layout_menu_14.setClickable(false);
						if ("".equals(SESSION.getInstance().sid)
								|| null == SESSION.getInstance().sid) {
							mContext.startActivityForResult(new Intent(getContext(),
									A02_BandPhoneActivity.class), 80);
							
						} else {
							intent = new Intent(mContext,
									PublishQuestionActivity.class);
							mContext.startActivityForResult(intent, 80);
							
						}
					
					}
				}
			});

		}
		mMenuDialog.show();
	}
	
	public void showChouJiang(){
		newHomeFragment.showChoujiang();
	}

	/**
	 * Re-enables the dialog entry that was made unclickable before its activity launched. The
	 * request code is the one used when launching: 80 question, 81 find-friend, 82 sell, 83 buy,
	 * 830 xuqiu. Any other code is ignored.
	 */
	public void clickbaale(int i) {
		switch (i) {
		case 80:
			layout_menu_14.setClickable(true);
			break;

		case 81:
			layout_menu_13.setClickable(true);
			break;
		case 82:
			layout_menu_11.setClickable(true);
			break;
		case 83:
			layout_menu_01.setClickable(true);
			break;
		case 830:
			layout_menu_xuqiu.setClickable(true);
			break;

		default:
			break;
		}
	}

	public HomeNewFragment getNewHomeFragment() {
		return newHomeFragment;
	}

	

	/**
	 * This receives every posted event and does nothing with it.
	 */
	public void onEvent(Object event) {

	}

	public void notifyCity() {
		newHomeFragment.refresh();

	}
	public void notifyArea() {

	}
	@Override
	public void onDestroy() {
		// The field is nulled before unregistering, so a doubleClick() arriving after this point
		// would hit a null chatFragment.
		chatFragment = null;
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
