package com.brineria.gamweorks_payment_java;

public final class R {
	public static final class string {
		public static final int permission_cancel = 0x7f0a0026;
		public static final int permission_message_permission_failed = 0x7f0a0027;
		public static final int permission_message_permission_rationale = 0x7f0a0028;
		public static final int permission_resume = 0x7f0a0033;
		public static final int permission_setting = 0x7f0a0034;
		public static final int permission_title_permission_failed = 0x7f0a0035;
		public static final int permission_title_permission_rationale = 0x7f0a0036;
		public static final int plugin_name = 0x7f0a0038;
	}
	public static final class id {
		public static final int splashView = 0x7f0700b6;
	}

	public static final class layout {
		public static final int activity_splash_launcher = 0x7f09001b;
	}

	public static final class style {
		public static final int SplashActivity = 0x7f0b00bb;
		public static final int permission_PermissionActivity = 0x7f0b0162;
	}

}
