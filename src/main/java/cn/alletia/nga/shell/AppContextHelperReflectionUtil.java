/*
 * Finds, by reflection, a class shaped like a static holder of a context and hands it the given
 * context. The public initAppContextHelper tries three class names in a fixed order and stops at
 * the first success. For each one, the private overload checks its shape, collects public static
 * void(Context) setters and public static no-argument Context getters, and calls setters until the
 * getters have returned both the given context and its application context. Exceptions from the
 * first two names are swallowed; only the third name's failure is logged.
 */
package cn.alletia.nga.shell;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppContextHelperReflectionUtil {
	public static void initAppContextHelper(Context context) {
		boolean initSuc = false;
		try {
			// Any exception, including a missing class, is swallowed here, so the next name is
			// tried.
			initSuc = initAppContextHelper("cn.uc.gamesdk.a", context);
		} catch (Exception e) {
		}

		if (initSuc)
			return;

		try {
			initSuc = initAppContextHelper("cn.uc.gamesdk.b", context);
		} catch (Exception e) {
		}

		if (initSuc)
			return;

		try {
			initSuc = initAppContextHelper("cn.uc.gamesdk.c", context);
			// A false result from the last name is turned into an exception so that it is logged
			// like a thrown one; initSdk then goes on either way.
			if (!initSuc) {
				throw new RuntimeException(
						"sdk framework is incomplete, NGASDK's dependency framework lib is in it or not?");
			}
		} catch (Exception e) {
			Log.e("NGASDK", e.getMessage());
			e.printStackTrace();
		}
	}

	private static boolean initAppContextHelper(String className, Context context)
			throws Exception {
		boolean isSuc = false;
		
		try {
			Class<?> clazz = Class.forName(className);
			// A class with the wrong shape returns false rather than throwing, which lets the
			// caller try the next name.
			if (!isAppContextHelperClazz(clazz)) {
				return false;
			}

			final List<Method> initContextMethods = new ArrayList<Method>();
			final List<Method> getContextMethods = new ArrayList<Method>();
			// The two tests cannot both match one method, because one needs a void return type and
			// the other a Context return type.
			for (Method method : clazz.getDeclaredMethods()) {
				if (isMethodInit(method)) {
					initContextMethods.add(method);
				}
				if (isMethodContext(method)) {
					getContextMethods.add(method);
				}
			}
			// Without a getter, the stored context could not be checked.
			if (getContextMethods.isEmpty()) {
				throw new NoSuchMethodException(
						"no application method in:" + className);
			}
			try {
				boolean appContextInst = false, applicationContextInst = false;
				for (Method method : initContextMethods) {
					// clazz is passed as the target, but static methods ignore it.
					method.invoke(clazz, context);
					for (Method method2 : getContextMethods) {
						Context ctx = (Context) method2.invoke(clazz);
						// If a getter returns the passed activity, appContextInst is set; if it
						// returns activity.getApplicationContext(), applicationContextInst is set.
						// Both flags persist across setters, so different setters can satisfy
						// them.
						if (ctx == context) {
							appContextInst = true;
						} else if (ctx == context.getApplicationContext()) {
							applicationContextInst = true;
						}
					}

					if (appContextInst && applicationContextInst) {
						isSuc = true;
						break;
					} else {
						// The getters are not read again after this call, so success can only be
						// recorded during a later setter's pass.
						if (appContextInst) {
							method.invoke(clazz, context.getApplicationContext());
						}
					}
				}

			} catch (IllegalAccessException e) {
				// Reflection failures are wrapped as ClassNotFoundException, which the outer catch
				// wraps again with the incomplete-framework message.
				throw new ClassNotFoundException("init context fail: IllegalAccessException", e);
			} catch (InvocationTargetException e) {
				throw new ClassNotFoundException("init context fail: InvocationTargetException", e);
			}
		} catch (ClassNotFoundException e) {
			throw new ClassNotFoundException(
					"plz contact with sdk developer, sdk framework is incomplete:"
							+ e.getMessage(), e);
		} catch (Exception e) {
			throw new Exception(
					"plz contact with sdk developer, init sdk framework fail:"
							+ e.getMessage(), e);
		}

		return isSuc;
	}

	private static boolean isAppContextHelperClazz(Class<?> clazz) {
		boolean isHelper = false;
		// True only when the direct superclass is Object itself, because Object is assignable only
		// to Object.
		if (clazz.getSuperclass().isAssignableFrom(Object.class)) {
			Field[] declaredFields = clazz.getDeclaredFields();
			int fieldCount = 0;
			for (Field field : declaredFields) {
				if (isFieldExist(field, Context.class)) {
					fieldCount++;
				}
				if (isFieldExist(field, Application.class)) {
					fieldCount++;
				}
			}
			// Needs at least two static fields typed exactly Context or Application. The counter
			// is then reused and needs four matches among getters returning Application,
			// ContentResolver, WifiManager or TelephonyManager. Duplicates count, so four
			// Application getters also pass.
			if (fieldCount >= 2) {
				fieldCount = 0;
				Method[] declaredMethods = clazz.getDeclaredMethods();
				for (Method method : declaredMethods) {
					if (isMethodApplication(method)) {
						fieldCount++;
					}
					if (isMethodContentResolver(method)) {
						fieldCount++;
					}
					if (isMethodWifiManager(method)) {
						fieldCount++;
					}
					if (isMethodTelephonyManager(method)) {
						fieldCount++;
					}
				}

				if (fieldCount >= 4) {
					isHelper = true;
				}

			}
		}

		return isHelper;
	}

	private static boolean isMethodInit(Method method) {
		return isMethodExist(method, void.class, Context.class);
	}

	private static boolean isMethodContext(Method method) {
		return isMethodExist(method, Context.class);
	}

	private static boolean isMethodApplication(Method method) {
		return isMethodExist(method, Application.class);
	}

	private static boolean isMethodTelephonyManager(Method method) {
		return isMethodExist(method, TelephonyManager.class);
	}

	private static boolean isMethodWifiManager(Method method) {
		return isMethodExist(method, WifiManager.class);
	}

	private static boolean isMethodContentResolver(Method method) {
		return isMethodExist(method, ContentResolver.class);
	}

	private static boolean isFieldExist(Field field, Class<?> cls) {
		boolean isFieldExist = false;
		if (field != null && cls != null && Modifier.isStatic(field.getModifiers())) {
			Class<?> fieldCls = field.getType();
			// Being assignable both ways means the types are the same; a subclass field does not
			// match.
			if (fieldCls.isAssignableFrom(cls) && cls.isAssignableFrom(fieldCls)) {

				isFieldExist = true;
			}
		}

		return isFieldExist;
	}

	private static boolean isMethodExist(Method method,
			Class<?> returnCls, Class<?>... args) {
		boolean isMethodExist = false;
		if (method != null && returnCls != null
				&& Modifier.isPublic(method.getModifiers())
				&& Modifier.isStatic(method.getModifiers())) {
			Class<?> ret = method.getReturnType();
			// The return type must match exactly, and Arrays.equals needs the same parameter types
			// in the same order; an empty args array matches only methods with no parameters.
			if (ret.isAssignableFrom(returnCls)
					&& returnCls.isAssignableFrom(ret)
					&& Arrays.equals(args, method.getParameterTypes())) {

				isMethodExist = true;
			}
		}
		return isMethodExist;
	}
}
