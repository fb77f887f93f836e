/*
 * Static string helpers. They turn whole-number cent strings into yuan text and ten-thousandth or
 * ratio strings into decimals or percentages, pad strings to a length, and mask 11-digit phone
 * numbers. Each amount and percent formatter returns its input unchanged when the input fails that
 * formatter's own digit or number check.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

public class MoneyFormat {

    /**
     * 分转元
     */
    public static String formatAmount(String original) {

        String formattedAmount = original;

        // Null and empty input both give "0.00", because TextUtils.isDigitsOnly accepts "". Whole
        // yuan drop the decimals: "12300" gives "123", "5" gives "0.05", "0" gives "0.00". Input
        // with a sign or a decimal point is returned as is, and more digits than a long holds make
        // parseLong throw.
        if (original == null || TextUtils.isDigitsOnly(formattedAmount)) {
            if (original == null || original.equals("") || original.equals("null")) {
                formattedAmount = "0.00";
            } else {
            	long _amount = Long.parseLong(original);
                if (_amount != 0) {
                	double tmp = (double) _amount / 100;
                    if (_amount % 100 == 0) {
                        formattedAmount = Long.toString(_amount / 100);
                    } else {
                        formattedAmount = String.format("%.2f", tmp);
                    }
                } else {
                    formattedAmount = "0.00";
                }
            }
        }

        return formattedAmount;
    }

    /**
     * Works like formatAmount but always keeps two decimals, and input that already has a point is
     * read as yuan. So "12300" gives "123.00" and "12.5" gives "12.50".
     */
    public static String formatAmountDecimals(String original) {

        String formattedAmount = original;

        // Points are removed only for the digit test, so "12.5" passes it. A null input becomes ""
        // here and ends up as "0.00".
        String tmpStr = original == null ? "" : original.replace(".", "");

        if (TextUtils.isDigitsOnly(tmpStr)) {
            if (original == null || original.equals("") || original.equals("null")) {
                formattedAmount = "0.00";
            } else {
            	
            	if (original.indexOf(".") == -1) {
            		long _amount = Long.parseLong(original);
                    if (_amount != 0) {
                    	double tmp = (double) _amount / 100;
                        if (_amount % 100 == 0) {
                        	formattedAmount = Long.toString(_amount / 100) + ".00";
                        } else {
                        	formattedAmount = String.format("%.2f", tmp);
                        }
                    } else {
                        formattedAmount = "0.00";
                    }
            	} else {
                    
                    double tmpinput = Double.parseDouble(original);
                    formattedAmount = String.format("%.2f", tmpinput);
            	}
            	
            }
        }

        return formattedAmount;
    }
    
    /**
     * 左侧填充
     */
    public static String padLeft(String src, int len, String ch) {
    	// Prepends ch once for each missing character, e.g. padLeft("7", 3, "0") gives "007". A
    	// src of equal or greater length is returned unchanged. If ch has several characters, each
    	// step adds all of them.
    	String str = src;
    	if (str.length() < len) {
 		   int len1 = len - str.length(); 
 		   for (int i = 0; i < len1; i++)
 		   {
 			   str = ch + str;
 		   }
    	}
    	
    	return str;
    }

    /**
     * 右侧填充
     */
    public static String padRight(String src, int len, String ch) {
    	String str = src;
    	// Appends ch once for each missing character, e.g. padRight("7", 3, "0") gives "700".
    	int len1 = len - str.length(); 
    	if (str.length() < len) {
    		 for (int i = 0; i < len1; i++)
    		   {
    			  str = str + ch;
    		   }
    	}
    	return str;
    }

    public static String formatTenThousandths(String original) {

        String formattedAmount = original;

        // Divides by 10000: "12345" gives "1.2345", "20000" gives "2", and "0" gives "0.00". Empty
        // input is returned as is.
        if (TextUtils.isDigitsOnly(formattedAmount) && !TextUtils.isEmpty(original)) {
            	long _amount = Long.parseLong(original);
                if (_amount != 0) {
                	double tmp = (double) _amount / 10000;
                    if (_amount % 10000 == 0) {
                        formattedAmount = Long.toString(_amount / 10000);
                    } else {
                        formattedAmount = Double.toString(tmp);
                    }
                } else {
                    formattedAmount = "0.00";
                }
        }

        return formattedAmount;
    }

    public static String formatPercent(String original) {
        String result = original;
        // Multiplies the ratio by 100 and keeps two decimals, e.g. "0.0525" gives "5.25%".
        // Unparsable text is returned unchanged because the exception is swallowed.
        if (original == null || original.equals("") || original.equals("null")) {
            result = "0.00%";
        } else {
            try {
            	double _tmp = Double.parseDouble(original);
            	Double _tmp0 = Double.valueOf(_tmp);
                result = String.format("%.2f", _tmp0 * 100) + "%";
            } catch (Exception e) {
            }
        }
        return result;
    }
    public static String formatTwoDecimals(String original) {
        String result = original;
   
           // For example, "3.14159" gives "3.14". Null or unparsable input is returned as is,
           // since parseDouble's exception is caught and ignored.
           try {
            	double _tmp = Double.parseDouble(original);
                result = String.format("%.2f", _tmp);
           } catch (Exception e) {
           }
        return result;
    }
    
    
public static String maskPhone(String phone){
    String s = phone;
    // Only input of exactly 11 digits is masked, keeping the first three and last four:
    // "13812345678" gives "138****5678".
    if (phone.length() == 11 && TextUtils.isDigitsOnly(phone)){
        s= phone.substring(0, 3) + "****" + phone.substring(phone.length()-4, phone.length());
    }
    
    return s;
}
    
}
