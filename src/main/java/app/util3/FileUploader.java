package app.util3;

import android.text.TextUtils;
import android.util.Log;

import app.resource.StringDecoder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class FileUploader {
    private final String boundaryPrefix = StringDecoder.decode("", "");
    private final String logTag = StringDecoder.decode("", "");
    private final int timeoutMs = 10 * 1000;
    private final String requestHeaderName = StringDecoder.decode("", "");
    private final String successValue = StringDecoder.decode("", "");
    private final String failureValue = StringDecoder.decode("", "");
    private String filePath;
    private UploadCallback callback;

    public FileUploader(String filePath, UploadCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    private String upload(File file, String uploadUrl) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        DataOutputStream outStream = null;
        InputStream is = null;
        InputStreamReader isr = null;
        String boundary = UUID.randomUUID().toString();
        String prefix = StringDecoder.decode("", "");
        String contentType = StringDecoder.decode("", "");

        try {
            conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
            //            设置从主机读取数据超时（单位：毫秒）
            conn.setReadTimeout(timeoutMs);
            //            设置连接主机超时（单位：毫秒）
            conn.setConnectTimeout(timeoutMs);

            //            设置是否从httpUrlConnection读入，默认情况下是true
            conn.setDoInput(true);
            //设置是否向httpUrlConnection输出，因为这个是post请求，参数要放在
            //http正文内，因此需要设为true
            conn.setDoOutput(true);
            conn.setUseCaches(false); // 设置是否使用缓存（post不能使用缓存）
            conn.setRequestMethod(StringDecoder.decode("", ""));

            conn.setRequestProperty(StringDecoder.decode("", ""), requestHeaderName);
            conn.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            conn.setRequestProperty(StringDecoder.decode("", ""), contentType + StringDecoder.decode("", "") + boundary);

            if (file != null) {
                os = conn.getOutputStream();
                outStream = new DataOutputStream(os);

                StringBuffer sb = new StringBuffer();
                sb.append(prefix);
                sb.append(boundary);
                sb.append("\r\n");

                // 格式化多个请求参数
                sb.append(StringDecoder.decode("", "") + "\r\n\r\n");
                sb.append(StringDecoder.decode("", "") + "\r\n");
                sb.append(prefix);
                sb.append(boundary);
                sb.append("\r\n");

                // 读取本地文件的请求参数
                sb.append(StringDecoder.decode("", "")+file.getName()+StringDecoder.decode("", "")+"\r\n");
                sb.append(StringDecoder.decode("", "") + "\r\n");
                sb.append("\r\n");

                Log.e(StringDecoder.decode("", ""),sb.toString());
                outStream.write(sb.toString().getBytes());

                // read local file
                is = new FileInputStream(file);
                int bytesRead;
                byte[] buffer = new byte[1024]; // 缓冲区，每次读入buffer长度的字节

                while ((bytesRead = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0 /** 下标 **/, bytesRead /** len 长度 **/);
                }

                outStream.write("\r\n".getBytes());
                // 请求体写完必须要关闭
                outStream.write((prefix + boundary + prefix + "\r\n").getBytes());

                outStream.flush();
            } else {
                return failureValue;
            }

            int code = conn.getResponseCode();

            Log.e(logTag, StringDecoder.decode("", "") + code);

            if (code == 200) {
                //获得输入流，从服务器端获得读取数据
                isr = new InputStreamReader(conn.getInputStream());
            } else {
                if (callback != null) {
                    callback.onFailure(code + "");
                }
                return failureValue;
            }

            char[] charArray = new char[8192];
            StringBuffer sb = new StringBuffer();
            // 读取请求返回的数据
            while (true) {
                int bytesRead = isr.read(charArray);
                if (bytesRead == -1) {
                    break;
                }
                sb.append(charArray, 0, bytesRead);
            }

            String result = sb.toString();

            String url = "";

            try {
                JSONObject jsonObject = new JSONObject(result);
                url = jsonObject.getString(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e(StringDecoder.decode("", ""), result + StringDecoder.decode("", ""));

            if (callback != null) {
                if (!TextUtils.isEmpty(url)) {
                    callback.onSuccess(url);
                } else {
                    callback.onFailure(StringDecoder.decode("", ""));
                }
            }

            return successValue;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null)
                    os.close();
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
                if (outStream != null)
                    outStream.close();
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return failureValue;
    }

    public void startUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(new File(filePath), StringDecoder.decode("", ""));
            }
        }).start();
    }


    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String message);
    }
}
