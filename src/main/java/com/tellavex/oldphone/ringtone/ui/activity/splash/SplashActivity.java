package com.tellavex.oldphone.ringtone.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.ads.AdsManager;
import com.tellavex.oldphone.ringtone.ads.SplashInterstitialManager;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.core.base.BaseActivity;
import com.tellavex.oldphone.ringtone.binding.SplashBaseBinding;
import com.tellavex.oldphone.ringtone.event.InterAdCloseEvent;
import com.tellavex.oldphone.ringtone.event.RemoteConfigLoadedEvent;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.taskmng.TaskManager;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SplashActivity
		extends BaseActivity<SplashBaseBinding, SplashViewModel>
		implements SplashView {

	/**
	 * Total run time of the progress timer. The bar ticks every splashDelay / 100 ms, which is 60
	 * ms for 6000.
	 */
	private long splashDelay = 6000;
	// Cancelled in onDestroy, so it stops with the activity.
	private CountDownTimer progressTimer;

	public SplashViewModel splashViewModel;

	@Override
	public int getViewModelVariableId() {
		return BR.viewModel;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public SplashViewModel createViewModel() {
		splashViewModel = new ViewModelProvider(
				this,
				getViewModelFactory()
		).get(SplashViewModel.class);

		return splashViewModel;
	}

	@Override
	public void onSplashFinished() {
		// Fills the bar when the view model fires, whatever value the timer has reached.
		getViewDataBinding().progressBarLoading.setProgress(100);

		if (ConfigManager.Companion.getInstance().isShowAppOpenAds()) {
			// Nothing navigates here. The move to MainActivity then comes only from
			// onInterAdsCloseEvent.
			SplashInterstitialManager.INSTANCE.showAd(this);
		} else {
			// Chuyển màn trực tiếp
			navigateToMain();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TaskManager taskManager = TaskManager.Companion.getInstance();
		if (taskManager != null) {
			taskManager.stop();
		}

		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		// Add ID thiết bị test để nhận quảng cáo giả lập
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
				.setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"))
				.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
		MobileAds.initialize(this);

		// Load trước quảng cáo Interstitial
		SplashInterstitialManager.INSTANCE.loadAd(this);

		AdsManager.Companion.init(this);

		/* Reset lại cờ App Open */
		ConfigManager.Companion.getInstance().setBoolean("showAppOpenAds", false);
		// onSplashFinished reads isShowAppOpenAds to choose between showing the ad and navigating
		// directly.
		MainApplication.Companion.getInstance().setAppOpenEnabled(true);

		// splashViewModel is assigned only in createViewModel, so that must have run during
		// super.onCreate.
		splashViewModel.runSyncTask();
		// The delayed navigation calls onSplashFinished only while a view is attached.
		splashViewModel.attachView(this);
		// Load Dữ liệu ban đầu
		splashViewModel.loadInitialData();

		// Bắt đầu đếm chạy thanh Progress bar
		progressTimer = new CountDownTimer(splashDelay, splashDelay / 100) {
			// Starts at 10 and gains one per 60 ms tick. onSplashFinished sets 100 anyway.
			private int progress = 10;

			@Override
			public void onTick(long millisUntilFinished) {
				progress++;
				ProgressBar progressBar = getViewDataBinding().progressBarLoading;
				progressBar.setProgress(progress);
			}

			@Override
			public void onFinish() { }
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Huỷ điều hướng đã hẹn giờ
		splashViewModel.cancelNavigation();
		// Cancelling the pending post keeps onSplashFinished from firing after the activity is
		// gone. Unregistering pairs with the register in onCreate.
		EventBus.getDefault().unregister(this);
		progressTimer.cancel();
		super.onDestroy();
	}

	@Subscribe
	public final void onInterAdsCloseEvent(InterAdCloseEvent event) {
		navigateToMain();
	}

	@Subscribe
	public final void onLoadDoneRemoteConfigEvent(RemoteConfigLoadedEvent event) {
		splashViewModel.setDataLoaded(true);

		// Kiểm tra xem trong Local đã có lịch sử lưu chưa
		long lastUpdateLocal = ConfigManager.Companion.getInstance().getValue("last_update_local", long.class, -1L).longValue();
		// -1 is the default, so this means no local sync time was ever stored.
		if (lastUpdateLocal <= -1) { // Nếu chưa có, load ngay lập tức lần đầu
			splashViewModel.loadInitialData();
		}
	}

	private void navigateToMain() {
		// On a first start the sync task's event and onCreate each load the data, so two navigations can arrive.
		if (isFinishing()) return;
		// Chuyển sang màn chính
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		// Hiệu ứng trượt
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Huỷ màn Splash trong Backstack
		finish();
	}

}
