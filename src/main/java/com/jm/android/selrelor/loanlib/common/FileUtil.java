/*
 * Saves camera frames as JPEG files under the app's external files directory, reads raw resources
 * into byte arrays, mirrors bitmaps and picks a camera preview size. It also uploads images to the
 * api/liveness/upload endpoint. The asynchronous entry points (uploadDetectImage, uploadFile with
 * a callback, uploadImageFile) each do their work on a new background thread. The thread-based
 * ones call one of the blocking multipart uploadFile overloads, parse the response text with
 * fastjson into LoanUploadImage, and report through LoanCallback. In every path a result code of 0
 * means success, and callbacks run on that worker thread, not the caller's.
 */
package com.jm.android.selrelor.loanlib.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.FileLogger;
import com.jm.android.selrelor.loanlib.bean.rsp.LoanUploadImage;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.selrelor.loanlib.upload.LoanX509TrustManager;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

@Instrumented
@NBSInstrumented
public class FileUtil {

    private static final String TAG = "Loan.FileUtil";

    /**
     * Name of the subdirectory passed to getExternalFilesDir. Both saveJPGFile overloads write
     * here, so saved images live in app-specific external storage.
     */
    private static String cacheImage = "liveness_image";

    /**
     * Writes the raw bytes unchanged, so the data is expected to be JPEG already, and returns the
     * absolute path. It returns null when data is null, when external storage is unavailable
     * (getExternalFilesDir gave null), when the folder can't be created, or when the write throws.
     */
    public static String saveJPGFile(Context mContext, byte[] data, String name) {
        String filePath = null;
        if (data == null) {
            return filePath;
        }
        // getExternalFilesDir can return null when shared storage is not mounted, which is why the
        // null check comes before exists and mkdirs.
        File fileFolder = mContext.getExternalFilesDir(cacheImage);
        if (fileFolder == null || (!fileFolder.exists() && !fileFolder.mkdirs())) {
            return filePath;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // The name is the millisecond clock, then a random number from 0 to 999999 with no
            // padding, then "_" and the caller's name. For example, random 42 with name "face"
            // gives "<millis>42_face.jpg". Two calls in the same millisecond only clash if the
            // random numbers also match.
            String filename = "" + System.currentTimeMillis() + new Random().nextInt(1000000) + "_" + name
                    + ".jpg";
            fos = new FileOutputStream(fileFolder + "/" + filename);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
            // Set only after the write and flush calls return, so an exception above leaves the result null.
            filePath = fileFolder.getAbsolutePath() + "/" + filename;
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e(TAG, "saveJPGFile", e);
        } finally {
            // The buffered stream is closed before the underlying file stream. Each close has its
            // own try, so a failure in the first still lets the second run.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * Same folder, naming and null-on-failure rules as the byte-array overload. The bitmap is
     * encoded to JPEG at quality 90 straight into the file stream.
     */
    public static String saveJPGFile(Context mContext, Bitmap data, String name) {
        String filePath = null;
        if (data == null) {
            return filePath;
        }
        File fileFolder = mContext.getExternalFilesDir(cacheImage);
        if (fileFolder == null || (!fileFolder.exists() && !fileFolder.mkdirs())) {
            return filePath;
        }
        FileOutputStream fos = null;
        try {
            String filename = "" + System.currentTimeMillis() + new Random().nextInt(1000000) + "_" + name
                    + ".jpg";
            fos = new FileOutputStream(fileFolder + "/" + filename);
            data.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // The path is built only after compress, flush and close have returned without
            // throwing. Any exception leaves filePath null, and the caller gets null.
            filePath = fileFolder.getAbsolutePath() + "/" + filename;
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e(TAG, "saveJPGFile", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * Copies a raw resource, for example a model file referenced by its R.raw id, fully into
     * memory in 1024-byte chunks. If reading fails midway, the bytes copied so far are returned,
     * which may be an empty array, and no exception reaches the caller.
     */
    public static byte[] readModel(Context ctx, int id) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            inputStream = ctx.getResources().openRawResource(id);
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
            // still returns everything written.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            LoanLog.e(TAG, "readModel", e);
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input. When flip is true the pixels are
     * mirrored left to right; when false the result is a plain copy. The input bitmap is not
     * modified.
     */
    public static Bitmap convert(Bitmap bitmap, boolean flip) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resultBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(resultBmp);
        Matrix matrix = new Matrix();
        if (flip) {
            matrix.postScale(-1f, 1f); //镜像水平翻转
        }
        // The scale of -1 about the origin moves the image into negative x. createBitmap then
        // shifts the transformed bounds back to start at 0, so the mirrored copy keeps the width w
        // and height h.
        Bitmap faceIconBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        // Source and destination rectangles are both w by h, so the draw copies pixel for pixel
        // without scaling.
        canvasTemp.drawBitmap(faceIconBitmap, new Rect(0, 0, faceIconBitmap.getWidth(), faceIconBitmap.getHeight()),
                new Rect(0, 0, w, h), null);
        return resultBmp;
    }

    /**
     * If the camera supports 1280x720 it is returned at once, whatever width and height are
     * requested. Otherwise the supported list is sorted in place and its first entry is returned.
     */
    public static Camera.Size getNearestRatioSize(Camera.Parameters parameters, final int width, final int height) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizes) {
            if (size.width == 1280 && size.height == 720) {
                return size;
            }
        }
        Collections.sort(previewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // Each size is scored by how far its aspect ratio is from width/height, scaled by
                // 1000 and truncated to int. Ratio gaps under 0.001 therefore count as equal.
                int leftRatio = (int) (Math.abs((float) o1.width / o1.height - (float) width / height) * 1000);
                int rightRatio = (int) (Math.abs((float) o2.width / o2.height - (float) width / height) * 1000);
                // The ratio score is shifted left 16 bits and the width is subtracted, so a
                // smaller ratio gap sorts first and ties go to the wider size. Example with a
                // 1920x1080 target: 1600x900 scores 0 and gets key -1600, while 1280x960 scores
                // 444 and gets key (444 << 16) - 1280. 1600x900 wins.
                return ((leftRatio << 16) - o1.width) - ((rightRatio << 16) - o2.width);
            }
        });

        return previewSizes.get(0);

    }

    /**
     * Runs the upload through UploadHelper.Upload on a new single-thread executor and maps the
     * result to the callback. A null result reports a fixed failure message, code 0 reports
     * success, and any other code reports the server's message.
     */
    public static void uploadDetectImage(final Context context, final HashMap<String, String> params,
                                         final String imagePath,
                                         final LoanCallback callback) {
        final String url = AppConfig.apiHost + "api/liveness/upload";

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LoanUploadImage result = UploadHelper.Upload(context.getApplicationContext(), new File(imagePath), url, params, LoanUploadImage.class, null);
                if(null == result) {
                    if(null != callback) {
                        callback.onFailed("图片上传失败");
                    }
                } else {
                    if(result.code == 0) {
                        if(null != callback) {
                            callback.onSuccess(result);
                        }
                    }else {
                        if(null != callback) {
                            callback.onFailed(result.message);
                        }
                    }
                }
            }
        });
        // shutdown does not cancel the queued task. It lets this one Runnable finish and then lets
        // the executor's thread end, so no pool outlives the call.
        executor.shutdown();
    }

    /**
     * The image is sent as a single form part named "image", carrying the file's real name as its
     * filename. When the file is missing, the thread logs and returns without calling the callback
     * at all, so the caller gets no outcome in that case.
     */
    public static void uploadFile(final Context context, final Map<String, String> params,
                                  final String imagePath,
                                  final LoanCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, File> map = new HashMap<>();
                File file = new File(imagePath);
                if (!file.exists()) {
                    FileLogger.error(TAG, "file not exists");
                    return;
                }
                map.put("image", file);
                String callbackJson = uploadFile(context, AppConfig.apiHost + "api/liveness/upload", params, map, "image/*");
                // Both a network failure and an empty body show up as an empty string here,
                // because the blocking uploadFile returns "" after catching any exception.
                if (TextUtils.isEmpty(callbackJson)) {
                    if (callback != null)
                        callback.onFailed("upload image failed, callback json empty");
                    return;
                }
                FileLogger.info(TAG, "upload image rsp json: " + callbackJson);
                // A null parse result is reported separately from a non-zero code. A non-zero
                // code's message includes both code and server message.
                LoanUploadImage result = com.alibaba.fastjson.JSON.parseObject(callbackJson, LoanUploadImage.class);
                if (result != null) {
                    if (result.code == 0) {
                        if (callback != null)
                            callback.onSuccess(result);
                    } else {
                        if (callback != null)
                            callback.onFailed("upload image failed, errorCode: " + result.code + "; msg: " + result.message);
                    }
                } else {
                    if (callback != null)
                        callback.onFailed("upload image failed, json parse obj null");
                }
            }
        }).start();
    }

  /**
   * Behaves like the callback version of uploadFile, including the silent return on a missing
   * file. The difference is that it uses the single-file overload, which names the part "image"
   * and also sends "image" as the filename instead of the file's real name.
   */
  public static void uploadImageFile(final Context context, final  Map<String,String> params,final String imagePath,final LoanCallback callback) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          File file = new File(imagePath);
          if(!file.exists() ) {
              FileLogger.error(TAG, "file not exists");
              return ;
            }
          String host = AppConfig.apiHost;
          String url = host+"api/liveness/upload";
          String callbackJson = uploadFile(context,url, params , file, "image/*");
          if (TextUtils.isEmpty(callbackJson)){
            if (callback != null)
              callback.onFailed("upload image failed, callback json empty");

            return ;
          }
          FileLogger.info(TAG, "upload image rsp json: "+callbackJson);
          LoanUploadImage uploadImage = com.alibaba.fastjson.JSON.parseObject(callbackJson,LoanUploadImage.class);
          if (uploadImage!=null){
            if (uploadImage.code==0){
              if (callback != null)
                callback.onSuccess(uploadImage);
            }else {
              if (callback != null)
                callback.onFailed("upload image failed, errorCode: "+uploadImage.code+"; msg: "+uploadImage.message);
            }
          }else {
            if (callback != null)
              callback.onFailed("upload image failed, json parse obj null");
          }
        }
      }).start();
   }

    /**
     * Sends a blocking multipart/form-data POST and returns the response body, or "" if anything
     * throws. Each response line is kept with a trailing newline. Text fields come first, then one
     * part per file, then the closing boundary. Each file is decoded to a bitmap and re-encoded as
     * JPEG at quality 100 before sending, whatever its original format. The contentType argument
     * only sets the part's Content-Type label.
     */
    public static String uploadFile(Context context, String uploadURL, Map<String, String> params, Map<String, File> mFiles, String contentType) {
        String uploadUrl = uploadURL;
        String res = "";
        HttpURLConnection conn = null;
        String BOUNDARY = "---------------------------formboundary";
        try {
            URL url = new URL(uploadUrl);
            // The connection comes from the instrumentation helper and is cast to
            // HttpURLConnection below. For https URLs the socket factory and hostname verifier are
            // set first, before any request property is written.
            URLConnection urlConnection = !(url instanceof URL) ? NBSInstrumentation.openConnection(url.openConnection()) : HttpInstrumentation.openConnection(url);
            if (urlConnection instanceof HttpsURLConnection){
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                SSLContext sslcontext = SSLContext.getInstance("SSL");
                sslcontext.init(null, new X509TrustManager[]{new LoanX509TrustManager()}, new java.security.SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Hostname checks are passed on to the platform's default
                        // HttpsURLConnection verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                });
            }

            conn = (HttpURLConnection) urlConnection;
            // Connect timeout is 5 seconds and read timeout 10 seconds. A timeout throws, ends in
            // the catch block, and makes the method return "".
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Cookie", CookieHelper.buildCookieHeader(context));
            // The header declares the boundary without the leading "--". The body writes "--" +
            // BOUNDARY before each part and "--" + BOUNDARY + "--" at the end, which is the
            // delimiter form multipart parsing expects.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            OutputStream outputSteam = new DataOutputStream(conn.getOutputStream());
            StringBuilder strbuff = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // Entries with a null value are skipped completely, so no empty form field is
                    // sent for them. A null map sends no text fields at all.
                    if (inputValue == null) {
                        continue;
                    }
                    strbuff.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strbuff.append("Content-Disposition: form-data; name=\"").append(inputName).append("\"\r\n\r\n");
                    strbuff.append(inputValue);
                }

                // All text fields are collected into one string and written in a single call.
                // getBytes uses the platform default charset.
                byte[] params_bt = strbuff.toString().getBytes();
                outputSteam.write(params_bt);
            }

            if (mFiles != null) {
                for (Map.Entry<String, File> entry : mFiles.entrySet()) {
                    String inputName = entry.getKey();
                    File inputFile = entry.getValue();
                    if (inputFile == null) {
                        continue;
                    }
                    // The file is decoded through BitmapDrawable. If decoding fails, getBitmap is
                    // null and the compress call below throws, which aborts the whole upload and
                    // returns "".
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), inputFile.getAbsolutePath());
                    Bitmap bitmap = drawable.getBitmap();

                    strbuff = new StringBuilder();
                    strbuff.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    String filename = inputFile.getName();
                    strbuff.append("Content-Disposition: form-data; name=\"").append(inputName).append("\"; filename=\"").append(filename)
                            .append("\"\r\n");
                    strbuff.append("Content-Type:").append(contentType).append("\r\n\r\n");

                    byte[] header = strbuff.toString().getBytes();
                    outputSteam.write(header);

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The whole JPEG is encoded into memory first and then copied to the
                    // connection in 1024-byte chunks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                    InputStream input = new ByteArrayInputStream(outputStream.toByteArray());
                    byte[] bufferOut = new byte[1024];
                    int bytes;
                    while ((bytes = input.read(bufferOut)) != -1) {
                        outputSteam.write(bufferOut, 0, bytes);
                    }
                    input.close();
                }
            }

            // The closing delimiter must come after the last part. The output stream is then
            // closed before getInputStream, so the request is fully sent before the response is
            // read.
            String endData = "\r\n--" + BOUNDARY + "--\r\n";

            byte[] ends_with = endData.getBytes();
            outputSteam.write(ends_with);
            outputSteam.flush();
            outputSteam.close();

            strbuff = new StringBuilder();
            // getInputStream throws for HTTP error statuses, so an error response also ends in the
            // catch block and yields "" rather than the error body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                strbuff.append(line).append("\n");
            }
            res = strbuff.toString();
            reader.close();
        } catch (Exception e) {
          FileLogger.logError(TAG, "upload file failed", e);
            e.printStackTrace();
        } finally {
            // disconnect runs on both success and failure, releasing the connection after the body
            // has been read or the attempt has failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }

  /**
   * Same request building, timeouts, failure handling and return value as the map overload, but it
   * sends at most one file. Its part always has the field name "image" and filename "image",
   * whatever the file is called. A null inputFile sends only the text fields and the closing
   * boundary.
   */
  public static String uploadFile(Context context, String uploadURL, Map<String, String> params,  File inputFile, String contentType) {
    String uploadUrl = uploadURL;
    String res = "";
    HttpURLConnection conn = null;
    String BOUNDARY = "---------------------------formboundary";
    try {
      URL url = new URL(uploadUrl);
      URLConnection urlConnection = !(url instanceof URL) ? NBSInstrumentation.openConnection(url.openConnection()) : HttpInstrumentation.openConnection(url);
      if (urlConnection instanceof HttpsURLConnection){
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
        SSLContext sslcontext = SSLContext.getInstance("SSL");
        sslcontext.init(null, new X509TrustManager[]{new LoanX509TrustManager()}, new java.security.SecureRandom());
        httpsURLConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
        httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
          @Override
          public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
          }
        });
      }

      conn = (HttpURLConnection) urlConnection;
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(10 * 1000);
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
      conn.setRequestProperty("Cookie", CookieHelper.buildCookieHeader(context));
      conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

      OutputStream outputSteam = new DataOutputStream(conn.getOutputStream());
      StringBuilder strbuff = new StringBuilder();
      if (params != null) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
          String inputName = entry.getKey();
          String inputValue = entry.getValue();
          if (inputValue == null) {
            continue;
          }
          strbuff.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
          strbuff.append("Content-Disposition: form-data; name=\"").append(inputName).append("\"\r\n\r\n");
          strbuff.append(inputValue);
        }

        byte[] params_bt = strbuff.toString().getBytes();
        outputSteam.write(params_bt);
      }

      if (inputFile != null) {
          // As in the map overload, a file that can't be decoded makes compress throw, so the
          // method returns "" instead of sending an incomplete part.
          BitmapDrawable drawable = new BitmapDrawable(context.getResources(), inputFile.getAbsolutePath());
          Bitmap bitmap = drawable.getBitmap();

          strbuff = new StringBuilder();
          strbuff.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
          String inputName = "image";
          strbuff.append("Content-Disposition: form-data; name=\"").append(inputName).append("\"; filename=\"").append(inputName)
              .append("\"\r\n");
          strbuff.append("Content-Type:").append(contentType).append("\r\n\r\n");

          byte[] header = strbuff.toString().getBytes();
          outputSteam.write(header);

          ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

          InputStream input = new ByteArrayInputStream(outputStream.toByteArray());
          byte[] bufferOut = new byte[1024];
          int bytes;
          while ((bytes = input.read(bufferOut)) != -1) {
            outputSteam.write(bufferOut, 0, bytes);
          }
          input.close();

      }

      // The closing boundary is written even when no file part was sent, so the body stays well
      // formed with text fields only.
      String endData = "\r\n--" + BOUNDARY + "--\r\n";

      byte[] ends_with = endData.getBytes();
      outputSteam.write(ends_with);
      outputSteam.flush();
      outputSteam.close();

      strbuff = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) {
        strbuff.append(line).append("\n");
      }
      res = strbuff.toString();
      reader.close();
    } catch (Exception e) {
      FileLogger.logError(TAG, "upload file failed", e);
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return res;
  }

    /**
     * Receives the outcome of an upload. onSuccess gets the parsed response only when its code is
     * 0. onFailed gets either the server's message or a local description of what failed. Both are
     * invoked on the background thread that did the upload.
     */
    public interface LoanCallback {
        void onSuccess(LoanUploadImage result);

        void onFailed(String msg);

    }
}
