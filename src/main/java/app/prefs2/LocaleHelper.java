package app.prefs2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import app.resource.StringDecoder;
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class LocaleHelper {
    private static WeakReference<Locale> localeRef = null;
    private static boolean[] resetFlags = new boolean[1];
    public static final String[] languageCodes = {
            StringDecoder.decode("", ""),  // 0
            StringDecoder.decode("", ""),  // 1
            StringDecoder.decode("", ""),  // 2
            StringDecoder.decode("", ""),  // 3
            StringDecoder.decode("", ""), // 4
            StringDecoder.decode("", ""), // 5
            StringDecoder.decode("", ""), // 6
            StringDecoder.decode("", ""),  // 7
            StringDecoder.decode("", ""),  // 8
            StringDecoder.decode("", ""),  // 9
            StringDecoder.decode("", ""),  // 10
            StringDecoder.decode("", ""),  // 11
            StringDecoder.decode("", ""),  // 12
            StringDecoder.decode("", ""),  // 13
            StringDecoder.decode("", ""),  // 14
            StringDecoder.decode("", ""),  // 15
            StringDecoder.decode("", ""),  // 16
            StringDecoder.decode("", ""),  // 17
            StringDecoder.decode("", ""),  // 18
            StringDecoder.decode("", ""),  // 19
            StringDecoder.decode("", ""),  // 20
            StringDecoder.decode("", ""),  // 21
            StringDecoder.decode("", ""),  // 22
            StringDecoder.decode("", ""),  // 23
            StringDecoder.decode("", ""),  // 24
            StringDecoder.decode("", ""),  // 25
            StringDecoder.decode("", ""),  // 26
            StringDecoder.decode("", ""),  // 27
            StringDecoder.decode("", ""),  // 28
            StringDecoder.decode("", ""),  // 29
            StringDecoder.decode("", ""),  // 30
            StringDecoder.decode("", ""),  // 31
            StringDecoder.decode("", ""),  // 32
            StringDecoder.decode("", ""),  // 33
            StringDecoder.decode("", "")   // 34
    };

    // 与languageCodes按索引一一对应
    public static final String[] languageNames = {
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", "")
    };
    /**
     * 判断当前语言是否为需要特殊处理的语言
     * @param language 当前语言代码
     * @return 如果需要特殊处理则返回true，否则返回false
     */
    public static boolean isSpecialLanguage(String language) {
        return StringDecoder.decode("", "").equals(language)
                || StringDecoder.decode("", "").equals(language)
                || StringDecoder.decode("", "").equals(language)
                || StringDecoder.decode("", "").equals(language);
    }

    public static void clearResetFlags() {
        Arrays.fill(resetFlags, false);
    }

    /**
     * 保存语言索引
     * 保存前重置所有语言重置标记
     *
     * @param context 应用上下文
     * @param i       要保存的语言索引值
     */
    @SuppressLint("ApplySharedPref")
    public static void saveLanguageIndex(Context context, int i) {
        clearResetFlags();
        PrefsHelper.getWrappedPrefs(context).edit().putInt(StringDecoder.decode("", ""), i).commit();
    }

    /**
     * 当传入的locale有效时，更新本地缓存的locale引用
     * 当解析后的locale仍然为空时，获取系统默认locale，并缓存
     * @param locale 外部传入的locale，可能为null
     * @return 解析后的locale，绝不会返回null
     */
    private static Locale resolveLocale(Locale locale) {
        // 获取当前缓存的locale
        Locale currentLocale = localeRef != null ? localeRef.get() : null;
        
        // 如果传入了新的locale且与缓存的不同，则更新缓存
        if (currentLocale != locale && locale != null) {
            // 创建一个新的弱引用，指向传入的locale对象
            localeRef = new WeakReference<>(locale);
            currentLocale = locale;
        }
        
        // 如果当前locale仍然为空，则获取系统默认locale
        if (currentLocale == null) {
            currentLocale = Locale.getDefault();
            // 缓存系统默认locale
            localeRef = new WeakReference<>(currentLocale);
        }
        
        return currentLocale;
    }

    /**
     * 将应用程序的语言区域设置应用到指定的上下文（Context）。
     * 此方法首先根据保存的语言索引获取对应的Locale，然后更新应用的配置以反映新的语言区域。
     *
     * @param context 当前的上下文，通常是Activity或Service。
     * @return 更新后的上下文，反映了新的语言区域设置。
     */
    public static Context applyLocale(Context context) {
        // 新上下文
        Context newContext = context;
        // 根据保存的语言索引获取语言区域Locale对象
        Locale savedLocale = getLocaleForIndex(getSavedLanguageIndex(context));
        // 设置默认的语言区域
        Locale.setDefault(savedLocale);
        resolveLocale(savedLocale);

        // 获取当前的配置
        Configuration existingConfig = context.getResources().getConfiguration();
        if (existingConfig != null) {
            // 更新配置中的语言区域
            existingConfig.setLocale(savedLocale);

            // 特殊处理Android N（API 24）及以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConfigCompat.init();
                existingConfig.setLocales(LocaleListFactory.create(new Locale[]{savedLocale}));
            }

            // 更新资源的配置以反映新的语言区域
            context.getResources().updateConfiguration(existingConfig, null);

            // 在Android N（API 24）及以上版本中，创建新的配置上下文
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    newContext = context.createConfigurationContext(existingConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // 返回更新后的上下文
        return newContext;
    }

    /**
     * 更新locale，当前语言不匹配时
     * @param context 上下文
     */
    public static void updateLocaleIfMismatch(Context context) {
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) return;
        String languageCode = locale.getLanguage();
        if (TextUtils.isEmpty(languageCode)) return;
        // 获取当前保存的语言索引
        int currentIndex = getSavedLanguageIndex(context);
        Locale savedLocale = getLocaleForIndex(currentIndex);
        if (languageCode.equalsIgnoreCase(savedLocale.getLanguage())) return;

        Configuration config = context.getResources().getConfiguration();
        if (config == null) return;
        config.setLocale(savedLocale);
        // 特殊处理Android N（API 24）及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConfigCompat.init();
            config.setLocales(LocaleListFactory.create(new Locale[]{savedLocale}));
        }
        // 更新资源的配置以反映新的语言区域
        context.getResources().updateConfiguration(config, null);
    }


    /**
     * 检查并重置语言设置：当前配置的语言与给定语言不一致时，重新调用applyLocale。
     *
     * @param context 上下文对象，用于访问系统资源。
     * @param initLng 初始化语言标签，用于比较当前系统语言。
     */
    public static void checkAndResetLanguage(Context context, String initLng) {
        // 获取资源表
        Resources resources = context.getResources();
        if (resources == null) return;

        // 获取配置信息
        Configuration config = resources.getConfiguration();
        if (config == null) return;

        // 初始化标志变量
        boolean skipLanguageReset = true;

        // 根据Android版本获取当前语言区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList sysLocales = config.getLocales();
            if (sysLocales.size() > 0) {
                // 比较当前系统语言和初始化语言
                skipLanguageReset = sysLocales.get(0).getLanguage().equals(initLng);
            }
        } else {
            if (config.locale != null) {
                // 比较当前系统语言和初始化语言
                skipLanguageReset = config.locale.getLanguage().equals(initLng);
            }
        }

        // 如果语言不同，则应用新的语言设置
        if (!skipLanguageReset) {
            Log.e("lang", "checkAndResetLng: reset");
            applyLocale(context);
        }
    }

    public static Locale getCurrentLocale(Context context) {
        Locale locale = null;
        if (context != null)
            locale = getLocaleFromConfig(context);
        return resolveLocale(locale);
    }

    public static String getLanguageTag(Context context) {
        return getLanguageTag(context, false);
    }

    /**
     * 根据上下文获取当前语言标签
     * 此方法首先根据上下文获取语言索引，然后根据该索引和一个布尔值决定返回languageCodes还是languageNames中的值
     * 如果语言索引无效，则返回languageCodes的第一项
     *
     * @param context 上下文对象，用于获取语言索引
     * @param b 标志位，true则返回languageNames中的值，false则返回languageCodes中的值
     * @return 如果找到有效的语言索引，则根据b参数返回对应的值；否则返回languageCodes的第一项
     */
    public static String getLanguageTag(Context context, boolean b) {
        // 获取语言索引
        int i = getLanguageIndex(context);
        // 检查语言索引是否有效
        if (i < 0 || i >= languageCodes.length) {
            // 如果无效，返回默认语言代码
            return languageCodes[0];
        }
        // 根据标志位返回对应的值
        return b ? languageNames[i] : languageCodes[i];
    }


    /**
     * 获取语言索引的核心逻辑
     *
     * @param context 应用程序上下文，用于访问资源和首选项
     * @return 当前语言设置的索引
     */
    public static int getLanguageIndex(Context context) {
        int i;
        // 获取保存的语言设置
        i = getSavedLanguageIndex(context);

        if (i >= 0 && i < languageCodes.length) {
            // 如果语言索引有效，直接返回
            return i;
        } else {
            // 否则获取系统语言的索引
            i = getLocaleIndex(context);
            return i;
        }
    }

    // 获取语言显示名称
    public static String getLanguageDisplayName(Context context) {
        int i = getLanguageIndex(context);

        String[] names = getLanguageDisplayNames();

        if (i < 0 || i >= names.length) {
            return names[0];
        }
        return names[i];
    }

    // 辅助方法:从配置获取Locale
    public static Locale getLocaleFromConfig(Context context) {
        Resources resources = context.getResources()  ;
        Configuration config = resources.getConfiguration()  ;

        if (config != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return config.getLocales().get(0)  ;
            } else {
                return config.locale  ;
            }
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    // 根据系统语言设置获取Locale索引
    public static int getLocaleIndex(Context context) {
        Locale locale = getLocaleFromConfig(context);
        String country = locale.getCountry().toLowerCase() ;
        String language = locale.getLanguage().toLowerCase() ;

        if (StringDecoder.decode("", "").equals(language)) {
            return 0;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 1;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 2;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 3;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return country.equals(StringDecoder.decode("", "")) ? 4 : 0;
        } else if (StringDecoder.decode("", "").equals(language)) {
            if (country.equals(StringDecoder.decode("", ""))) {
                return 5;
            } else if (country.equals(StringDecoder.decode("", ""))) {
                return 6;
            }
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 7;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 8;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 9;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 10;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 11;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 12;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 13;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 14;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 15;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 16;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 17;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 18;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 19;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 20;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 21;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 22;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 23;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 24;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 25;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 26;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 27;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 28;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 29;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 30;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 31;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 32;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 33;
        } else if (StringDecoder.decode("", "").equals(language)) {
            return 34;
        }
        return 0; // 默认返回0
    }

    public static int getSavedLanguageIndex(Context context) {
        return PrefsHelper.getWrappedPrefs(context).getInt(StringDecoder.decode("", ""), -1);
    }

    public static String getLocaleString(Context context) {
        if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale != null) {
                return locale.getLanguage() + StringDecoder.decode("", "") + locale.getCountry();
            }
        }
        return "";
    }

    public static String[] getLanguageDisplayNames() {
        return new String[]{
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        } ;
    }

    public static SimpleDateFormat createDateFormat(Context context, Locale locale) {
        // 获取对应语言的日期格式
        String pattern = getDatePattern(locale) ;

        // 创建并返回 SimpleDateFormat 实例
        return new SimpleDateFormat(pattern, locale);
    }

    public static SimpleDateFormat createShortDateFormat(Context context, Locale locale) {
        String language = locale.getLanguage() ;
        String pattern = StringDecoder.decode("", "");

        // 根据语言设置日期格式
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        } else if (language.equals(StringDecoder.decode("", "")) || language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        return new SimpleDateFormat(pattern, locale);
    }

    public static SimpleDateFormat createLongDateFormat(Context context, Locale locale) {
        String language = locale.getLanguage() ;
        String pattern = StringDecoder.decode("", "");

        // 根据语言设置日期格式，后面匹配的设置覆盖前面的
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = ( "" + locale.getCountry()).equals(StringDecoder.decode("", "")) ?
                    StringDecoder.decode("", "") :StringDecoder.decode("", "");

        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        // 尝试创建并返回 SimpleDateFormat 实例
        try {
            return new SimpleDateFormat(pattern, locale);
        } catch (Throwable e) {
            // 如果格式有误，回退到 Locale.ENGLISH 的备用格式
            return new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        }


    }

    public static SimpleDateFormat createDateTimeFormat(Locale locale) {
        String pattern = getDateTimePattern(locale);
        return new SimpleDateFormat(pattern, locale);
    }

    /**
     * 根据索引获取对应区域的Locale
     * @param index 区域索引
     * @return 对应索引的Locale
     */
    public static Locale getLocaleForIndex(int index) {
        Locale locale;
        switch (index) {
            case 0:  // 英语
                locale = Locale.ENGLISH;
                break;
            case 1:  // 德语
                locale = Locale.GERMANY;
                break;
            case 2:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 3:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 4:
                locale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            case 5:  // 中文（繁体）
                locale = Locale.TAIWAN;
                break;
            case 6:  // 中文（简体）
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 7:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 8:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 9:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 10:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 11:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 12:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 13:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 14:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 15:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 16:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 17:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 18:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 19:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 20:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 21:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 22:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 23:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 24:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 25:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 26:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 27:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 28:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 29:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 30:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 31:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 32:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 33:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            case 34:
                locale = new Locale(StringDecoder.decode("", ""));
                break;
            default: // 默认情况：使用系统当前语言
                locale = getSystemLocale();
                String language = locale.getLanguage() ;
                // 记录系统语言
                DiagnosticLogger.getInstance().
                        logError(StringDecoder.decode("", ""),
                                 language + StringDecoder.decode("", "") + locale.getCountry());
                if (TextUtils.equals(StringDecoder.decode("", ""), language)) {
                    locale = new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }else if (TextUtils.equals(StringDecoder.decode("", ""), language)) {
                    locale = pickChineseLocale(locale);
                } else if (!Arrays.asList(languageCodes).contains(language)) {
                    locale = Locale.ENGLISH;
                }
                break;
        }
        return locale;
    }

    public static String getDatePattern(Locale locale) {
        String language = locale.getLanguage() ;
        String pattern = StringDecoder.decode("", "");

        // 设置不同语言的日期格式，后面匹配的设置覆盖前面的
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern =StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = ("" + locale.getCountry()).equals(StringDecoder.decode("", "")) ?
                    StringDecoder.decode("", "") : StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        return pattern;
    }

    public static String getDateTimePattern(Locale locale) {
        String language = locale.getLanguage() ;
        String pattern = StringDecoder.decode("", "");

        // 设置不同语言的时间格式，后面匹配的设置覆盖前面的
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = ("" + locale.getCountry()).equals(StringDecoder.decode("", "")) ?
                    StringDecoder.decode("", "") : StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern =  StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "") ;
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern =StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");

        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        return pattern;
    }

    // 获取字号标签
    public static String getFontScaleLabel(Context context, float scale) {
        if (scale > 1.0f) {
            return context.getString(R.string.largefont) ;
        }
        return context.getString(R.string.standardfont) ;
    }

    public static String getModeLabel(Context context, int mode) {
        if (mode != 1) {
            return context.getString(R.string.feet);
        }
        return context.getString(R.string.km);

    }

    /**
     * 获取系统Locale
     *
     * @return 系统当前的Locale
     */
    public static Locale getSystemLocale() {
        try {
            LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (localeListCompat != null && localeListCompat.size() > 0) {
                return localeListCompat.get(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0及以上版本需要额外尝试
                LocaleList systemLocales = android.os.LocaleList.getDefault();
                if (systemLocales != null && systemLocales.size() > 0) {
                    return systemLocales.get(0);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (MyApp.localeRef != null && MyApp.localeRef.get() != null)
            return MyApp.localeRef.get();
        return Locale.getDefault();
    }

    /**
     * 根据locale选择繁体还是简体
     *
     * @param locale 待判断的locale
     * @return Locale.TAIWAN 或 Locale.SIMPLIFIED_CHINESE
     */
    private static Locale pickChineseLocale(Locale locale) {
        String scriptTag = locale.getScript() ;
        String displayScript = locale.getDisplayScript(locale) ;
        String country = locale.getCountry() ;
        if ((!TextUtils.isEmpty(scriptTag) && TextUtils.equals(StringDecoder.decode("", ""), scriptTag))
                || (!TextUtils.isEmpty(displayScript) && TextUtils.equals(StringDecoder.decode("", ""), displayScript))) {
            return Locale.TAIWAN; // 繁体
        } else if ((!TextUtils.isEmpty(scriptTag) && TextUtils.equals(StringDecoder.decode("", ""), scriptTag))
                || (!TextUtils.isEmpty(displayScript) && TextUtils.equals(StringDecoder.decode("", ""), displayScript))) {
            return Locale.SIMPLIFIED_CHINESE; // 简体
        } else if (TextUtils.equals(country, StringDecoder.decode("", ""))) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return Locale.TAIWAN;
    }

    public static boolean isDefaultLanguage(Context context) {
        return LocaleHelper.getLanguageTag(context).equals(StringDecoder.decode("", "")) ;
    }

    public static boolean isRtlLayout(Context context) {

        return context != null && context.getResources() != null &&
                context.getResources().getConfiguration() != null && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ;
    }

    /** Whether the app shows its English texts. */
    public static boolean isEnglish(Context context) {
        return "en".equals(getCurrentLocale(context).getLanguage());
    }
}
