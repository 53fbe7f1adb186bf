package com.selbenix.app.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.base.b70;
import androidx.base.PreferenceUtils;
import androidx.base.ApiManager;
import androidx.base.ep0;
import androidx.base.m90;
import androidx.base.o40;
import androidx.base.q40;
import androidx.base.w70;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.view.CustomDialog;
import com.orhanobut.hawk.Hawk;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoSplashActivity extends SupportActivity
{


	private CustomDialog dialog;

	private ep0 permissionHelper;
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			openMainActivity();
		}
	};




	/**
	 * Builds a new client on every call. The timeout starts at 5 seconds and can only drop, to 3
	 * or 2, depending on the network type reported. The same value bounds the whole call and is
	 * passed to the client's DNS.
	 */
	private OkHttpClient getHttpClient() {
		int timeout = 5;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and above, an exception while reading the network type keeps the 5-second
			// default. The older branch has no such guard.
			try {
				int netType = o40.c(MyApplication.getContext());
				if (netType == 13) {
					timeout = 3;
				}else if(netType == 20 || netType == 1){
					timeout = 2;
				}
			} catch (Exception e) {
				// keep the default timeout
			}
		} else {
			int netType = o40.b(MyApplication.getContext());
			if (netType == 4) {
				timeout = 3;
			} else if(netType == 1){
				timeout = 2;
			}
		}

		OkHttpClient.Builder localBuilder = new OkHttpClient.Builder();
		// Requests skip any system proxy and always connect directly.
		localBuilder.proxy(Proxy.NO_PROXY);
		localBuilder.callTimeout(timeout, TimeUnit.SECONDS);
		OkHttpClient okHttpClient = localBuilder.dns(new w70(timeout)).build();
		return okHttpClient;
	}

	private void openPermissionSettings(DialogInterface dialog, int i) {
		Utils.openAppSettings(this);
	}

	private void exitOnCancel(DialogInterface dialog, int i) {
		finish();
	}

	private void onStoragePermissionGranted() 
	{
	}
	/**
	 * Checks run in this order. Denial shows a toast and the settings dialog, then stops. With
	 * permission, the q40 checks choose between opening the main screen and calling
	 * onStoragePermissionGranted. Any exception is printed and nothing else happens.
	 */
	private void onPermissionResult(Boolean isP) 
	{
		try 
		{
			if (!isP.booleanValue()) { //没存储权限
				Toast.makeText(this, "我们需要文件权限用来下载缓存视频", Toast.LENGTH_SHORT).show();
				showPermissionDialog();
				return;
			} else if (!q40.e()) {
				q40.b(String.valueOf(m90.g()));
				openMainActivity();
				return;
			} else if (q40.g()) {
				onStoragePermissionGranted();
				return;
			} else {
				openMainActivity();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
				
				/**
				 * "前往" opens this app's settings page, and "取消" finishes the activity.
				 */
				private void showPermissionDialog() {
					new AlertDialog.Builder(this).setTitle("权限申请").setMessage("点击前往，将转到应用的设置界面，请开启应用的相关权限。").setPositiveButton("前往", new DialogInterface.OnClickListener() {
						@Override 
						public final void onClick(DialogInterface dialog, int i) {
							openPermissionSettings(dialog, i);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override 
						public final void onClick(DialogInterface dialog, int i) {
							exitOnCancel(dialog, i);
						}
					}).show();
				}
				@SuppressLint("NewApi")
					private void saveApiUrl(String url) {
						ApiManager.INSTANCE.init(getApplicationContext(),url);
						Hawk.put("apiUrl", url);
						openMainActivity();
					}
					/**
					 * Passes this intent's action on to MainActivity, then finishes so Back does
					 * not return to the splash.
					 */
					private void openMainActivity() {
						MainActivity.launch(this, getIntent().getAction());
						finish();
					}

					@RequiresApi(api = Build.VERSION_CODES.M)
				@SuppressLint("CheckResult") 
						private void requestStartupPermissions() 
					{
						new ep0(this).q("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE").subscribe(granted -> onPermissionResult(granted));
					}
					public void closeActivity() {
						finish();
					}
					@SuppressLint("NewApi")
					@Override
					public void onCreate(Bundle savedInstanceState) {
						super.onCreate(savedInstanceState);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							// lay the content out behind the status bar
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
						}
						setContentView(R.layout.layout_logo_splash);

						// Both early returns leave the splash layout showing with no navigation.
						// The proxy or VPN case also shows a toast.
						if (!Utils.checkAppValid(this))
						{
							return;
						}
						if (Utils.isProxySet() || Utils.isVpnConnected())
						{
							Toast.makeText(this, "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
							return;
						}
						// A stored "successUrl" is tried first. For example, a base X is probed as
						// "X?service=App.App.Info". It is reused only if the reply is HTTP 200 and
						// its "data" field equals "hello world", ignoring case. Every other
						// outcome, exceptions included, falls back to initializeData on the UI
						// thread.
						if(Hawk.contains("successUrl")){
							String apiurl = (String) Hawk.get("successUrl");
							String url = apiurl +"?service=App.App.Info";
							// execute() blocks, so the probe runs on its own thread instead of the
							// main thread.
							new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Request request = new Request.Builder()
												.url(url).build();
											Response response = getHttpClient().newCall(request).execute();
											if (response.code() == 200) {
												String data = response.body().string();
												JSONObject j_obj2 = new JSONObject(data);
												String msgStr = j_obj2.optString("data");
												if (msgStr.equalsIgnoreCase("hello world"))
												{
													// b70.a gets the full probe URL with its query
													// string, while setApiUrl gets the bare base.
													b70.a = url;
													setApiUrl(LogoSplashActivity.this, apiurl);
												} else {
													runOnUiThread(new Runnable() {
															@Override
															public void run() {
																initializeData();
															}
														});
												}
											} else {
												runOnUiThread(new Runnable() {
														@Override
														public void run() {
															initializeData();
														}
													});
											}
										} catch (Exception e) {
											runOnUiThread(new Runnable() {
													@Override
													public void run() {
														initializeData();
													}
												});
										}
									}
								}).start();
						} else {
							initializeData();
						}


					}



					/**
					 * All fourteen resource strings are read up front, but they are used only when
					 * "saveUrl" is empty.
					 */
					public void initializeData() {
						String api_url1 = getResources().getString(R.string.api_url1);
						String api_url2 = getResources().getString(R.string.api_url2);
						String api_url3 = getResources().getString(R.string.api_url3);
						String api_url4 = getResources().getString(R.string.api_url4);
						String api_url5 = getResources().getString(R.string.api_url5);
						String oss_url1 = getResources().getString(R.string.oss_url1);
						String oss_url2 = getResources().getString(R.string.oss_url2);
						String oss_url3 = getResources().getString(R.string.oss_url3);
						String oss_url4 = getResources().getString(R.string.oss_url4);
						String oss_url5 = getResources().getString(R.string.oss_url5);
						String oss_url6 = getResources().getString(R.string.oss_url6);
						String oss_url7 = getResources().getString(R.string.oss_url7);
						String oss_url8 = getResources().getString(R.string.oss_url8);
						String oss_url9 = getResources().getString(R.string.oss_url9);

						// The dialog stays up while resolution runs, and its confirm button closes
						// the activity. Both b70 callbacks reach it through getDialog, so this
						// field must be set before resolver.j() runs.
						dialog = CustomDialog.with(this);
						dialog.showTip("数据初始化中，请耐心等待...");
						dialog.setDialogCustomListener(new CustomDialog.DialogCustomListener(){
								@Override
								public void onConfirm(View v, CustomDialog dlg) {
									closeActivity();
								}

								@Override
								public void onCancel(View v, CustomDialog dlg) {

								}

								@Override
								public void onDismiss(CustomDialog dlg) {

								}
							}).show();
						//开始解析地址json

						String saveUrl = (String) PreferenceUtils
							.get(LogoSplashActivity.this, "saveUrl", "");
						// A stored "saveUrl" JSON with "ossurl" and "apiurl" arrays replaces the
						// built-in lists entirely.
						if (!TextUtils.isEmpty(saveUrl)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(saveUrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							JSONArray ossurl = jsonObject.optJSONArray("ossurl");
							JSONArray apiurl = jsonObject.optJSONArray("apiurl");
							ArrayList<String> list_oss =new ArrayList<>();
							for (int i = 0; i < ossurl.length(); i++) {
								list_oss.add(ossurl.optString(i));
							}
							ArrayList<String> list_api =new ArrayList<>();
							for (int i = 0; i < apiurl.length(); i++) {
								list_api.add(apiurl.optString(i));
							}


							b70 resolver = new b70(list_oss, list_api,
												  new b70.c() {
													  @Override
													  public void a(String url) {
														  getDialog(LogoSplashActivity.this).showConfirmBtn();
														  if (TextUtils.isEmpty(url)) {
															  getDialog(LogoSplashActivity.this).showTip("初始化失败,请重新下载安装最新版本，如无法打开或者下载后无法使用，请耐心等待修复，感谢支持");
														  } else {
															  getDialog(LogoSplashActivity.this).showTip("初始化失败,请前往 " + url + " 重新下载安装最新版本，如无法打开或者下载后无法使用，请耐心等待修复，感谢支持");
														  }
													  }

													  @Override
													  public void b(String uilr) {
														  getDialog(LogoSplashActivity.this).dismiss();
														  setApiUrl(LogoSplashActivity.this, uilr);
													  }
												  });
							resolver.j();
						} else {
							// Entries keep resource order: nine OSS entries and five API entries.
							ArrayList<String> api_list = new ArrayList<>();
							ArrayList<String> oss_list = new ArrayList<>();
							oss_list.add(oss_url1);
							oss_list.add(oss_url2);
							oss_list.add(oss_url3);
							oss_list.add(oss_url4);
							oss_list.add(oss_url5);
							oss_list.add(oss_url6);
							oss_list.add(oss_url7);
							oss_list.add(oss_url8);
							oss_list.add(oss_url9);
							api_list.add(api_url1);
							api_list.add(api_url2);
							api_list.add(api_url3);
							api_list.add(api_url4);
							api_list.add(api_url5);
							b70 resolver = new b70(oss_list, api_list,
												  new b70.c() {
													  @Override
													  public void a(String url) {
														  getDialog(LogoSplashActivity.this).showConfirmBtn();
														  if (TextUtils.isEmpty(url)) {
															  getDialog(LogoSplashActivity.this).showTip("初始化失败,请重新下载安装最新版本，如无法打开或者下载后无法使用，请耐心等待修复，感谢支持");
														  } else {
															  getDialog(LogoSplashActivity.this).showTip("初始化失败,请前往 " + url + " 重新下载安装最新版本，如无法打开或者下载后无法使用，请耐心等待修复，感谢支持");
														  }
													  }

													  @Override
													  public void b(String uilr) {
														  getDialog(LogoSplashActivity.this).dismiss();
														  setApiUrl(LogoSplashActivity.this, uilr);
													  }
												  });
							resolver.j();
						}
					}

					public static OkHttpClient getHttpClient(LogoSplashActivity activity) {
						return activity.getHttpClient();
					}

					public static void setApiUrl(LogoSplashActivity activity, String url) {
						activity.saveApiUrl(url);
					}

					public static CustomDialog getDialog(LogoSplashActivity activity) {
						return activity.dialog;
					}

					public static void openMainFromHandler(LogoSplashActivity activity) {
						activity.openMainActivity();
					}


				}
