package app.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static String runGetProp(String key) {
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            try {
                bufferedReader.close();
                return line;
            } catch (IOException e) {
                e.printStackTrace();
                return line;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    return null;
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static String getProperty(String key) {
        String rqString = runGetProp(key);
        if (rqString != null) {
            return rqString;
        }
        // Fall back to the hidden SystemProperties API via reflection
        try {
            Class systemClass = Class.forName("android.os.SystemProperties");
            Method method = systemClass.getDeclaredMethod("get", String.class);
            Object invoke = method.invoke(systemClass, key);
            return (String) invoke;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return "1.0";
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            return "1.0";
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return "1.0";
        }
    }
}
