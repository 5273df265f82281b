/*
 * Performs a blocking form-encoded POST with HttpURLConnection and returns the answer's body as
 * text. It must therefore run off the main thread, as Otp_Match does in doInBackground.
 */
package braterex.flyct.com.phytatron_farmer_application;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class NetworkUtils {

    /**
     * POSTs the pairs form-encoded to url and returns the answer's body.
     */
    public String getNormalResponce(String url, List<NameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : params) {
            // Pairs are joined with '&', and each name and value is URL-encoded. For example, otp
            // "12 34" and login_id "7" give otp=12+34&login_id=7, and a null value becomes empty.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status getInputStream throws, so the caller gets an IOException
            // instead of an error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            // The connection is released whether reading succeeds or throws.
            connection.disconnect();
        }
    }
}
