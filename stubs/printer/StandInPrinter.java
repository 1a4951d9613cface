/*
 * Accepts connections forever, numbering them from 1. Each connection's thread copies bytes until
 * the client closes it, replacing any earlier job file with that number.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for a network printer on a raw (JetDirect) port, which can't be had here.
 *
 * <pre>java stubs/printer/StandInPrinter.java [port=9100] [dir=.]</pre>
 *
 * Listens on 127.0.0.1, writes the bytes of each connection to dir/job-N.prn and prints one line
 * per job. It reads nothing in them.
 */
public class StandInPrinter {

    public static void main(String[] args) throws Exception {
        int port = 9100;
        Path dir = Paths.get(".");
        for (String arg : args) {
            if (arg.startsWith("port=")) {
                port = Integer.parseInt(arg.substring(5));
            } else if (arg.startsWith("dir=")) {
                dir = Paths.get(arg.substring(4));
            }
        }
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Printer listening on 127.0.0.1:" + port);
            for (int n = 1; ; n++) {
                Socket job = server.accept();
                Path file = dir.resolve("job-" + n + ".prn");
                int number = n;
                // A connection can stay open (the app's printer probe does), so each has a thread.
                new Thread(() -> {
                    try (Socket s = job; InputStream in = s.getInputStream()) {
                        long bytes = Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                        System.out.println("job " + number + ": " + bytes + " bytes to " + file);
                    } catch (IOException e) {
                        System.out.println("job " + number + ": " + e);
                    }
                }).start();
            }
        }
    }
}
