/*
 * Part of the plug-in host stand-in: the mail server the plug-in sends to, reduced to a sink on a
 * loopback port. Each mail received is stored as one .eml file in a folder, headed by the
 * envelope's sender and recipients (X-Envelope-From, X-Envelope-To), so Bcc recipients show too.
 */
package pluginhost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.subethamail.smtp.MessageHandler;
import org.subethamail.smtp.server.SMTPServer;

class MailSink
{
    private final Path folder;
    private final AtomicInteger count = new AtomicInteger();
    private final SMTPServer server;

    /** Port 0 takes a free port. */
    MailSink(Path folder, int port) throws IOException
    {
        this.folder = Files.createDirectories(folder);
        if (port == 0)
        {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
            {
                port = free.getLocalPort();
            }
        }
        server = new SMTPServer(context -> new Handler());
        server.setBindAddress(InetAddress.getLoopbackAddress());
        server.setPort(port);
        server.start();
    }

    int port()
    {
        return server.getPort();
    }

    Path folder()
    {
        return folder;
    }

    void stop()
    {
        server.stop();
    }

    private class Handler implements MessageHandler
    {
        private String from;
        private final List<String> recipients = new ArrayList<>();

        public void from(String from)
        {
            this.from = from;
        }

        public void recipient(String recipient)
        {
            recipients.add(recipient);
        }

        public void data(InputStream data) throws IOException
        {
            ByteArrayOutputStream mail = new ByteArrayOutputStream();
            mail.write(("X-Envelope-From: " + from + "\r\nX-Envelope-To: " + String.join(", ", recipients) + "\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            data.transferTo(mail);
            String name = String.format("%d-%03d", System.currentTimeMillis(), count.incrementAndGet());
            Path part = Files.write(folder.resolve(name + ".part"), mail.toByteArray());
            Files.move(part, folder.resolve(name + ".eml"), StandardCopyOption.ATOMIC_MOVE);
            System.out.println("SMTP sink: mail from " + from + " to " + recipients + " stored as " + name + ".eml");
        }

        public void done()
        {
        }
    }
}
