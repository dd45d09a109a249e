/*
 * Copies resource ids from the host app's generated R class into the public static fields of a
 * given R-like class. For example, a pkgName of "com.example.game" loads "com.example.game.R".
 * Nested classes are paired by simple name, such as mipmap with mipmap, and fields by name.
 * Int-array fields receive an int[] and all others an int. Nested classes with no counterpart are
 * skipped, and any other failure is only printed.
 */
package com.game.common;

import java.lang.reflect.Field;

public class ResUtil {

	private static final String R_TAG = ".R";

	public static void initRes(String pkgName, Class<?> r) {
		try {
			Class<?> targetR = Class.forName(pkgName + R_TAG);
			// Reflection lookups on static members ignore the receiver, so passing the class
			// object to get and getInt below works as a static read.
			Class<?>[] targetClasses = targetR.getClasses();

			Class<?>[] classes = r.getClasses();
			for (int i = 0; i < classes.length; i++) {
				Class<?> cls = classes[i];
				String className = cls.getSimpleName();

				Class<?> desireClass = null;
				for (int k = 0; k < targetClasses.length; k++) {
					if (targetClasses[k].getSimpleName().equals(className)) {
						desireClass = targetClasses[k];
						break;
					}
				}
				// A nested class of r with no same-named class in the app's R, such as attr, is
				// left untouched.
				if (desireClass == null) {
					continue;
				}

				Field[] fields = cls.getFields();
				for (int j = 0; j < fields.length; j++) {
					Field f = fields[j];
					try {
						Class<?> fieldClazz = f.getType();
						if (fieldClazz.isArray()) {
							Field targetField = desireClass.getField(f
									.getName());
							int[] ids = (int[]) targetField.get(desireClass);
							f.set(null, ids);
						} else {
							int id = desireClass.getField(f.getName()).getInt(
									desireClass);
							f.set(null, id);
						}
					} catch (Exception e) {
						// fields that cannot be copied are skipped
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
