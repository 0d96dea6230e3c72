// Stand-in for the radish frame library's CheckFormatUtil: mainland mobile number check.
package com.radish.framelibrary.utils;

public class CheckFormatUtil {
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
