package app.logging;

import app.dispatch.InterceptedRequest;

import java.io.IOException;

import vh.a0_2;
import vh.c0_2;
import vh.r0_2;
import vh.t0_2;
import vh.w0_2;

/**
 * Logs I/O failures and any response with status 400 or above under NETWORK with the tag "OkHttp".
 * The response is always returned unchanged.
 */
public final class LogInterceptor implements c0_2 {
  @Override
  public t0_2 a(ai.i_2 chain) {
    InterceptedRequest request = chain.e;
    a0_2 url = request.url;
    String method = request.method;
    long startNanos = System.nanoTime();

    t0_2 response;
    try {
      response = chain.b(request);
    } catch (Exception failure) {
      // Only I/O failures are logged; anything else propagates untouched.
      if (!(failure instanceof IOException)) {
        throw failure;
      }
      // Integer division truncates. For example, 2,999,999 ns logs as 2 ms.
      long failedAfterMs = (System.nanoTime() - startNanos) / 1000000L;
      LogCategory failureCategory = LogCategory.NETWORK;
      String failureMessage = method + " " + url + " failed after " + failedAfterMs + "ms: " + failure.getClass().getSimpleName() + ": " + failure.getMessage() + " " + failure.getCause();
      LogManager.error(failureCategory, "OkHttp", failureMessage, failure);
      // Rethrown after logging, so the caller still sees the failure.
      throw failure;
    }

    long elapsedMs = (System.nanoTime() - startNanos) / 1000000L;
    // Statuses below 400 return without logging or touching any body.
    if (response.B < 400) return response;

    // Failed call — log URL, method, status, timing, request and response bodies.
    LogCategory category = LogCategory.NETWORK;
    String tag = "OkHttp";
    StringBuilder msgBuilder = new StringBuilder();
    msgBuilder.append(method).append(' ').append(url).append(" -> ").append(response.B).append(' ').append(response.A).append(" (").append(elapsedMs).append("ms)");

    r0_2 requestBody = request.body;
    String requestText = null;
    // GET bodies are skipped. The body is written into a separate buffer, and at most 8192 bytes
    // become text.
    if (requestBody != null && !te.l_2.a(method, "GET")) {
        try {
          li.c_2 buffer = new li.c_2();
          requestBody.d(buffer);
          long size = buffer.z;
          long readCount = size > 8192L ? 8192L : size;
          String text = buffer.X(readCount, jh.a_2.a);
          if (size > 8192L) {
            // For example, a 10,000-byte body logs its first 8192 bytes plus "truncated,
            // total=10000b".
            text = text + "…[truncated, total=" + size + "b]";
          }
          requestText = text;
        } catch (Throwable ignored) {
          requestText = null;
        }
    }
    if (requestText != null) msgBuilder.append("\n  req: ").append(requestText);

    w0_2 responseBody = response.E;
    String responseText = null;
    if (responseBody != null) {
      try {
        li.e_2 source = responseBody.q();
        // Asks for one byte past the 8192 cap, so a size above 8192 marks the text as truncated.
        source.W(8193L);
        // Text comes from a clone of the source's buffer, not from reading the source itself.
        li.c_2 peekBuffer = source.c().clone();
        long size = peekBuffer.z;
        // A body of exactly 8192 bytes counts as complete, not truncated.
        int comparison = size > 8192L ? 1 : (size == 8192L ? 0 : -1);
        long readCount = comparison > 0 ? 8192L : size;
        String text = peekBuffer.X(readCount, jh.a_2.a);
        if (comparison > 0) {
          text = text + "…[truncated, total=" + size + "b]";
        }
        responseText = text;
      } catch (Throwable ignored) {
        responseText = null;
      }
    }
    if (responseText != null) msgBuilder.append("\n  res: ").append(responseText);

    // Logged as an error with no throwable attached.
    LogManager.error(category, tag, msgBuilder.toString(), null);
    return response;
  }
}
