package com.lanralix.parentapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lanralix.parentapp.App;
import com.lanralix.parentapp.R;
import com.lanralix.parentapp.model.data.DTO.DefaultModel;
import com.lanralix.parentapp.ui.base.view.MainView;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import retrofit2.HttpException;

/**
 * Helpers the screens share: error routing, toasts, the loading dialog, input checks and dates.
 */
public class SchoolBusUtils {

    private static ProgressDialog loader;
    private static Context loaderContext;
    private static PhoneNumberUtil phoneNumberUtil;

    /**
     * An HTTP error goes to onError with the code of its envelope (GENERAL_API_EXCEPTION when the
     * body has none), a time-out to onTimeOut and anything else to onError with NONHTTP_EXCEPTION.
     */
    public static void showError(MainView view, Throwable throwable) {
        if (throwable instanceof HttpException) {
            int code = Constants.GENERAL_API_EXCEPTION;
            try {
                String body = ((HttpException) throwable).response().errorBody().string();
                code = new Gson().fromJson(body, DefaultModel.class).getErrors().getCode();
            } catch (Exception ignored) {
            }
            view.onError(code);
        } else if (throwable instanceof SocketTimeoutException) {
            view.onTimeOut();
        } else {
            view.onError(Constants.NONHTTP_EXCEPTION);
        }
    }

    /**
     * type is one of Constants' FANCY* values.
     */
    public static void makeToast(String message, int type) {
        FancyToast.makeText(App.mContext, message, FancyToast.LENGTH_LONG, type, false).show();
    }

    /**
     * Prepares the loading dialog of a screen without showing it.
     */
    public static void InitLoader(Context context) {
        HideLoader();
        loader = new ProgressDialog(context);
        loader.setCancelable(false);
        loaderContext = context;
    }

    /**
     * Shows the loading dialog over the given screen, reusing the one already there.
     */
    public static void ShowLoader(Context context, String message) {
        try {
            if (loaderContext != context) {
                InitLoader(context);
            }
            loader.setMessage(message);
            if (!loader.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                loader.show();
            }
        } catch (Exception ignored) {
        }
    }

    public static void HideLoader() {
        try {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * True when the number is valid for the country of countryCode ("+966"); otherwise it shows
     * invalid_mobile and returns false.
     */
    public static boolean PhoneNumberValidation(String countryCode, EditText phone, Context context) {
        try {
            if (phoneNumberUtil == null) {
                phoneNumberUtil = PhoneNumberUtil.createInstance(context.getApplicationContext());
            }
            String region = phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "")));
            if (phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phone.getText().toString(), region))) {
                return true;
            }
        } catch (Exception ignored) {
        }
        makeToast(context.getString(R.string.invalid_mobile), Constants.FANCYERROR);
        return false;
    }

    /**
     * True when the text holds a character outside ISO Latin-1, such as Arabic-Indic digits.
     */
    public static boolean isNotValidISOLatin1(String text) {
        return !StandardCharsets.ISO_8859_1.newEncoder().canEncode(text);
    }

    /**
     * Shows a message with OK and cancel; OK runs yes, which dismisses the returned dialog itself.
     */
    public static AlertDialog YesNoDialog(Activity activity, String message, View.OnClickListener yes) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok_, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(yes);
        return dialog;
    }

    /**
     * A time of day as the server sends it ("07:30:00"), placed on today's date so that it compares
     * with now.
     */
    public static Date getDateObject(String time) throws ParseException {
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    /**
     * The server's date ("2019-10-03T07:30:00") as the day it names, in the UI language; text that
     * doesn't parse is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}
