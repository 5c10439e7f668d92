/*
 * Stand-in for the public NTP servers that utils/MvTimeUtil asks through biz/SntpClient
 * (" hk.pool.ntp.org", then jp.pool.ntp.org, UDP port 123). It is not a real time service: a
 * tiny SNTP server (RFC 4330) on this machine that answers each client packet with the time of
 * its clock (this machine's, unless a test gives it another), echoing the client's transmit
 * time as the originate time.
 *
 * Start: java standin.ntp.NtpStandin [port], as root for port 123; the hosts file
 * stubs/standin/hosts (-Djdk.net.hosts.file) maps jp.pool.ntp.org to 127.0.0.1. The first name
 * keeps its leading space in the code and resolves nowhere, so the app falls back to the second.
 */
package standin.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Clock;

public class NtpStandin extends Thread {

	private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

	private final DatagramSocket socket;
	private final Clock clock;

	public NtpStandin(int port, Clock clock) throws IOException {
		super("standin-ntp");
		setDaemon(true);
		this.clock = clock;
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
	}

	public static NtpStandin start(int port, Clock clock) throws IOException {
		NtpStandin ntp = new NtpStandin(port, clock);
		ntp.start();
		return ntp;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 123, Clock.systemUTC()).join();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void close() {
		socket.close();
	}

	public void run() {
		byte[] buf = new byte[48];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				long received = clock.millis();
				// only client requests (mode 3) of a full header get an answer
				if (packet.getLength() < 48 || (buf[0] & 0x7) != 3) {
					continue;
				}
				int version = (buf[0] >> 3) & 0x7;
				// the client's transmit time becomes the originate time
				System.arraycopy(buf, 40, buf, 24, 8);
				buf[0] = (byte) (version << 3 | 4);
				buf[1] = 1; // stratum: primary reference
				buf[2] = 6;
				buf[3] = (byte) -20;
				java.util.Arrays.fill(buf, 4, 12, (byte) 0);
				buf[12] = 'L';
				buf[13] = 'O';
				buf[14] = 'C';
				buf[15] = 'L';
				writeTime(buf, 16, received);
				writeTime(buf, 32, received);
				writeTime(buf, 40, clock.millis());
				socket.send(new DatagramPacket(buf, 48, packet.getSocketAddress()));
			} catch (IOException e) {
				// closed, or a bad packet
			}
		}
	}

	private static void writeTime(byte[] buf, int offset, long millis) {
		long seconds = millis / 1000L + OFFSET_1900_TO_1970;
		long fraction = (millis % 1000L) * 0x100000000L / 1000L;
		for (int i = 3; i >= 0; i--) {
			buf[offset + i] = (byte) seconds;
			seconds >>= 8;
			buf[offset + 4 + i] = (byte) fraction;
			fraction >>= 8;
		}
	}
}
