/*
 * Sends form fields to a URL as a multipart/form-data POST and returns the server's text answer.
 * The constructor opens the connection and its output stream at once, so the headers are fixed
 * there. Callers then call addFormField any number of times and finish exactly once; after that
 * the writer is closed and the connection released.
 */
package braterex.flyct.com.phytatron_farmer_application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs form fields as multipart/form-data.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final HttpURLConnection httpConn;
    private final String charset;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getOutputStream connects, so every request property must be set before this line.
        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        // Each part is a --boundary line, its headers, a blank line, then the value and CRLF; a
        // null value is sent as an empty part.
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value == null ? "" : value).append(LINE_FEED);
        // The PrintWriter auto-flushes only on println, so the appends above need this explicit
        // flush.
        writer.flush();
    }

    /** Ends the request and returns the answer's body. */
    public String finish() throws IOException {
        // The closing delimiter has two trailing dashes. Closing the writer also closes the
        // request stream before the status is read.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();
        try {
            int status = httpConn.getResponseCode();
            // Any status other than 200 throws, even another 2xx code; the connection is still
            // disconnected in finally.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned non-OK status: " + status);
            }
            InputStream in = httpConn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString(charset);
        } finally {
            httpConn.disconnect();
        }
    }
}
