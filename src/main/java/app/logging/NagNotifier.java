/*
 * Counts calls to tick across all callers and, once the count passes the current threshold and
 * G_2.e() returns true, prints a stored notice. Each pass resets the counter, printed or not. Only
 * thresholds[0] applies before the first notice; after it, later passes use the smaller
 * thresholds.
 */
package app.logging;

import com.itextpdf.text.G_2;

import codec.StringDecoder;

// Prints the stored notice each time the call count passes the current threshold;
// after the first notice the threshold drops.
public class NagNotifier implements UsageNotifier {

    /**
     * Turned into text with new String, which uses the platform default charset.
     */
    private static byte[] noticeBytes = StringDecoder.decode("DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=");

    private int callCount = 0;
    private int noticeCount = 0;
    private final int[] thresholds = {10000, 5000, 1000};
    /**
     * Starts at 10000 and changes only when a notice is printed.
     */
    private int threshold = thresholds[0];

    public NagNotifier() {
    }

    private void maybeShowNotice() {
        // The comparison uses the value before the increment. With threshold 10000, calls 1 to
        // 10001 raise the count to 10001, and call 10002 compares 10001 > 10000 and triggers.
        if ((callCount++) > threshold)
        {
            if (G_2.e())
            {
                noticeCount++;
                if (noticeCount == 1)
                {
                    // The first notice drops the threshold to 5000, and every later one sets 1000.
                    threshold = thresholds[1];
                }
                else
                {
                    threshold = thresholds[2];
                }
                System.out.println(new String(noticeBytes));
            }

            // Reset outside the inner check, so a pass where G_2.e() is false still starts a new
            // count at the same threshold.
            callCount=0;
        }
    }

    @Override
    public UsageNotifier forClass(Class c) {
        // Returns the same instance for every class, so all callers share one counter.
        return this;
    }

    @Override
    public void tick(long forCount) {
        maybeShowNotice();
    }
}
