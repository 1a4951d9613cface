/*
 * Robolectric tests that raise printer searches and print jobs the way the engine does, by firing
 * requests on the TGVRequest singleton. They then poll the main looper until the matching notify
 * line appears in the ViewerHost call log after a mark taken before firing, so earlier answers
 * never match. A Printer object listens on loopback port 9100 and stores each connection's bytes
 * as one job. printed() turns a job into header, PAGE and END lines, and rendered() reads from the
 * log which pages the engine rendered. Any test that opens a Printer leaves it for the @After
 * method to close, which frees the port for the next test.
 */
package com.renvaren.tgv.app.smartofficelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.eg.android.prtdrv.PrtDrv;
import com.renvaren.tgv.lib.request.TGVRequest;
import com.renvaren.tgv.lib.request.TGVRequestResultType;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Printing as the engine asks for it: printer searches through the SNMP stand-in (the printers of
 * src/test/resources/printers.tsv) and print jobs through the driver stand-in to a printer on
 * 127.0.0.1:9100 that the test plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    /**
     * Set by each test; rendered() reads its call log.
     */
    private ViewerHost host;
    private Printer printer;

    @After
    public void finishViewers() throws Exception {
        if (printer != null) {
            printer.close();
        }
        ViewerHost.finishAll();
    }

    /** The printer: keeps what each connection sent once it is closed. */
    private static final class Printer {
        final ServerSocket server;
        /**
         * Guarded by its own monitor: connection threads add a job and notify, and printed() waits
         * on it.
         */
        final List<String> jobs = new ArrayList<>();
        final Thread accepting;

        Printer() throws IOException {
            // Bound to loopback with a backlog of 50 on the fixed port the driver connects to;
            // binding throws IOException if the port is still held.
            server = new ServerSocket(9100, 50, InetAddress.getLoopbackAddress());
            accepting = daemon(() -> {
                // Ends only when close() makes accept throw; daemon() swallows that IOException,
                // so the thread exits and join() in close() returns.
                while (true) {
                    Socket connection = server.accept();
                    // One thread per connection; readAllBytes returns only when the client closes
                    // its side, so only a whole job is recorded.
                    daemon(() -> {
                        byte[] bytes = connection.getInputStream().readAllBytes();
                        synchronized (jobs) {
                            // ISO-8859-1 maps each byte to one char, so the byte counts on PAGE
                            // lines are also char offsets and the image bytes survive unchanged.
                            jobs.add(new String(bytes, StandardCharsets.ISO_8859_1));
                            jobs.notifyAll();
                        }
                    });
                }
            });
        }

        /** Stops listening; the port is closed once the thread blocked in accept has left it. */
        void close() throws Exception {
            server.close();
            // Waiting for the accept thread keeps the next test from binding the port while it is
            // still held.
            accepting.join();
        }

        /**
         * The job printed, waited for and then forgotten, as its header, page and end lines (each
         * page's bytes checked to be a JPEG image and left out).
         */
        List<String> printed() throws InterruptedException {
            String job;
            synchronized (jobs) {
                // Waits at most 5 s, in 100 ms slices; on timeout the job is "", which gives an
                // empty list that fails the caller's equality check.
                long end = System.currentTimeMillis() + 5000;
                while (jobs.isEmpty() && System.currentTimeMillis() < end) {
                    jobs.wait(100);
                }
                // Removing the oldest job lets a loop of prints check each job in the order it was
                // sent.
                job = jobs.isEmpty() ? "" : jobs.remove(0);
            }
            List<String> lines = new ArrayList<>();
            for (int at = 0; at < job.length(); ) {
                // Every text line must end in '\n', or indexOf returns -1 and substring throws.
                String line = job.substring(at, job.indexOf('\n', at));
                at += line.length() + 1;
                // A PAGE line ends with the byte length of the image after it; for "PAGE
                // page-1.jpg 2048" the cursor skips 2048 bytes past the newline and the kept line
                // is "PAGE page-1.jpg".
                if (line.startsWith("PAGE ")) {
                    // The image must begin with the JPEG start-of-image bytes FF D8.
                    assertTrue(job.startsWith("\u00ff\u00d8", at));
                    at += Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
                    line = line.substring(0, line.lastIndexOf(' '));
                }
                lines.add(line);
            }
            return lines;
        }
    }

    private interface Body {
        void run() throws IOException;
    }

    /**
     * Runs the body on a started daemon thread and treats any IOException as the end; being
     * daemon, threads still blocked on I/O never keep the JVM alive.
     */
    private static Thread daemon(Body body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (IOException closed) {
                // the test is over
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Runs the main looper until the engine gets its answer (search and printing run on threads),
     * and returns it.
     */
    private static String answer(long mark, String call) throws InterruptedException {
        // Polls for up to 20 s, idling the main looper every 10 ms so that callbacks posted by
        // worker threads run, and returns the first matching line logged after the mark.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ViewerHost.idle();
            String line = ViewerHost.call(mark, call);
            if (line != null) {
                return line;
            }
        }
        // Names the awaited call prefix so a timeout shows which answer never came.
        throw new AssertionError("no " + call);
    }

    private static String search(String query) throws InterruptedException {
        long mark = ViewerHost.logLength();
        // 5 is the request id echoed back in the answer, and a null query searches for every
        // printer.
        Engine.fire(TGVRequest.getInstance(), "fireRequestSearchForPrinters", 5, query);
        return answer(mark, "TGVRequest.nativeNotifySearchForPrinters(");
    }

    private static String print(int[] pages, int copies, int emulation, int dpi) throws InterruptedException {
        long mark = ViewerHost.logLength();
        // Arguments are request id 6, the pages (null for all), the copies, the printer address, a
        // false flag, the emulation code and the dpi.
        Engine.fire(TGVRequest.getInstance(), "fireRequestPrintDocument", 6, pages, copies, "127.0.0.1", false,
                emulation, dpi);
        return answer(mark, "TGVRequest.nativeNotifyPrintDocument(");
    }

    /** The viewer showing a document of that many pages. */
    private static ViewerHost viewing(int pages) {
        return ViewerHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(DocumentProvider.document(pages))));
    }

    /** The pages (from 0) the engine was asked to render for printing. */
    private List<String> rendered() {
        List<String> pages = new ArrayList<>();
        for (String call : host.calls()) {
            if (call.startsWith("TGVPrint.nativePrintPageInitialise(")) {
                // The sixth comma-separated field of the logged call is the page index.
                pages.add(call.split(", ")[5]);
            }
        }
        return pages;
    }

    private static String found(String printers) {
        return "TGVRequest.nativeNotifySearchForPrinters(5, " + TGVRequestResultType.ACCEPTED.getValue() + ", "
                + printers + ")";
    }

    /**
     * Matches the engine's text for one printer record; found() wraps a list of these in the
     * accepted answer for id 5.
     */
    private static String printer(String ip, String name, String description, int emulation, boolean colour) {
        return "{" + ip + ", " + name + ", " + description + ", emulation " + emulation + ", colour " + colour + "}";
    }

    private static String printed(TGVRequestResultType result, String text) {
        return "TGVRequest.nativeNotifyPrintDocument(6, " + result.getValue() + ", " + text + ")";
    }

    /** The header line the driver writes for a job of the test's requests. */
    private static String job(int emulation, int quality) {
        // Only emulation and quality vary in these tests; every other header field is fixed.
        return "JOB colour=0 emulation=" + emulation + " quality=" + quality + " mirror=0 collate=1 duplex=2 fit=1";
    }

    /**
     * The list holds a printer for each way to an emulation: PCL with a laser or an inkjet marker, or
     * with another marker (unknown, whatever its device ID says); else the device ID's ESC/P-R,
     * HBPL of a listed model, PCL (5) or SPL.
     */
    @Test
    public void searchForAllAnswersEveryListedPrinterWithItsEmulation() throws Exception {
        host = ViewerHost.start();

        // The emulation codes here are the same ones the print tests send: 1 is PCL3GUI, 2 PCL6, 4
        // PCL5, 8 HBPL, 16 ESC/P-R and 32 SPL, while 0 is the label printer that matches none.
        assertEquals(found("["
                + printer("127.0.0.1", "Office Laser", "Mono laser printer", 2, false) + ", "
                + printer("127.0.0.2", "Desk Inkjet", "Colour inkjet printer", 1, true) + ", "
                + printer("127.0.0.3", "Photo Printer", "Colour inkjet, ESC/P-R", 16, true) + ", "
                + printer("127.0.0.4", "Fax Printer", "HBPL multifunction", 8, false) + ", "
                + printer("127.0.0.5", "Old Laser", "PCL 5 laser", 4, false) + ", "
                + printer("127.0.0.6", "Small Laser", "SPL laser", 32, false) + ", "
                + printer("127.0.0.7", "Label Printer", "Thermal label printer", 0, false) + "]"), search(null));
    }

    @Test
    public void searchForOneAddressAnswersThePrinterListeningThere() throws Exception {
        host = ViewerHost.start();
        printer = new Printer();

        assertEquals(found("[" + printer("127.0.0.1", "Office Laser", "Mono laser printer", 2, false) + "]"),
                search("127.0.0.1"));

        // Once the port is closed, the same search answers "null" rather than an empty list.
        printer.close();
        assertEquals(found("null"), search("127.0.0.1"));
    }

    @Test
    public void printingAllPagesSendsThemToThePrinterWithTheirCopies() throws Exception {
        host = viewing(3);
        printer = new Printer();

        // All pages, 2 copies, emulation 2 (PCL6) and dpi 0, which gives quality 0.
        assertEquals(printed(TGVRequestResultType.ACCEPTED, null), print(null, 2, 2, 0));

        assertEquals(List.of("0", "1", "2"), rendered());
        // Progress is reported from (0, 0); the second check is a prefix match on 3 pages done.
        assertNotNull(host.call("TGVPrint.nativePrintProgress(0, 0)"));
        assertNotNull(host.call("TGVPrint.nativePrintProgress(3, "));
        // Pages arrive in document order, each twice in a row for the 2 copies.
        assertEquals(List.of(job(PrtDrv.PCL6, 0), "PAGE page-1.jpg", "PAGE page-1.jpg", "PAGE page-2.jpg",
                "PAGE page-2.jpg", "PAGE page-3.jpg", "PAGE page-3.jpg", "END"), printer.printed());
    }

    @Test
    public void printingWithNoPrinterListeningAnswersNoPrinter() throws Exception {
        // No Printer is opened, so nothing listens on the port and the answer is the no-printer
        // error text.
        host = viewing(1);

        assertEquals(printed(TGVRequestResultType.ERROR, host.viewer.getString(R.string.print_error_no_printer)),
                print(null, 1, 2, 0));
    }

    @Test
    public void printingInAnUnsupportedEmulationAnswersAnError() throws Exception {
        host = viewing(1);

        // Emulation 3 is none of the single codes in the emulation table, so the job fails with
        // the general print error.
        assertEquals(printed(TGVRequestResultType.ERROR, host.viewer.getString(R.string.print_error)),
                print(null, 1, 3, 0));
    }

    @Test
    public void aPageThatCannotBeOutputFailsTheJob() throws Exception {
        host = viewing(1);
        printer = new Printer();
        // A non-empty directory already occupies content.prt in the files directory, so the page
        // cannot be written there and the job fails with the general error.
        File content = new File(host.viewer.getFilesDir(), "content.prt");
        File inside = new File(content, "kept");
        assertTrue(inside.mkdirs());

        assertEquals(printed(TGVRequestResultType.ERROR, host.viewer.getString(R.string.print_error)),
                print(null, 1, 2, 0));
        // The inner directory must go first, because File.delete fails on a non-empty directory.
        assertTrue(inside.delete() && content.delete());
    }

    @Test
    public void chosenPagesPrintInTheOrderAsked() throws Exception {
        host = viewing(3);
        printer = new Printer();

        // Pages are asked for from 1 (3, then 1) but rendered from 0 ("2", then "0"), and the
        // order asked is kept.
        assertEquals(printed(TGVRequestResultType.ACCEPTED, null), print(new int[] { 3, 1 }, 1, 2, 0));

        assertEquals(List.of("2", "0"), rendered());
        assertEquals(List.of(job(PrtDrv.PCL6, 0), "PAGE page-3.jpg", "PAGE page-1.jpg", "END"), printer.printed());
    }

    /**
     * The engine's emulation code (the size slot) picks the driver's printer language and its dpi
     * (the orientation slot) the quality, each at the edge of its step. PCL3GUI's stream carries no
     * copy count, so there the app sends the page again itself.
     */
    @Test
    public void eachEmulationPrintsInItsLanguageAtTheQualityOfItsDpi() throws Exception {
        host = viewing(1);
        printer = new Printer();
        // Each row holds the emulation code, the dpi, the expected driver language and the
        // expected quality; every dpi sits at the lower edge of its step, e.g. 149 gives quality 0
        // and 150 gives quality 1.
        int[][] cases = { { 1, 149, PrtDrv.PCL3GUI, 0 }, { 2, 150, PrtDrv.PCL6, 1 }, { 4, 200, PrtDrv.PCL5, 2 },
                { 8, 300, PrtDrv.GDIL, 3 }, { 16, 400, PrtDrv.ESCPR, 4 }, { 32, 600, PrtDrv.SPL, 5 } };

        for (int[] c : cases) {
            // The same Printer serves every row; printed() removes each job, so each row checks
            // only its own.
            assertEquals(printed(TGVRequestResultType.ACCEPTED, null), print(null, 2, c[0], c[1]));
            assertEquals(List.of(job(c[2], c[3]), "PAGE page-1.jpg", "PAGE page-1.jpg", "END"), printer.printed());
        }
    }
}
