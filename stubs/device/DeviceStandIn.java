/*
 * A plain stand-in for the video record/replay/stream device that the dsx applet and the
 * multi-channel manager drive over HTTP. It is not the device: it keeps the state that the
 * project's code sets and reads back (settings, transport, clips on a real folder, marks, clock),
 * and answers each command in the reply form that its caller parses (../shared/device-protocol.md).
 * No video is recorded or played; a recording is an HLS playlist file holding its start and length.
 *
 * Usage: java device.DeviceStandIn [bindAddress 127.0.0.1] [port 80] [clipFolder ./device-clips]
 */
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Serves one form path over HTTP: handle gathers the SREQn fields from the query and the body,
 * runs them through execute in ascending n, and joins the replies after "<html>\n;", ending each
 * with ';' and turning any ';' inside a reply into ','. execute dispatches on the upper-cased
 * first word. Words that no case answers fall through to settings, which are loaded from the set.
 * properties: with no argument the value is read, and with arguments it is replaced. Playback
 * position is pos0 plus the elapsed wall time times rate, so that pair is re-anchored whenever
 * rate, pause or the clip changes. handle is synchronized, so exchanges take turns with this
 * shared state.
 */
public class DeviceStandIn implements HttpHandler
{
	private static final String[] EXTS = {".m3u8", ".ts", ".qbx"};
	private static final String[] SPEEDS = {"FastRev", "NormalRev", "NormalFwd", "SlowFwd", "FastFwd"};
	private static final String[] SPEED_REPLIES = {"FAST_REVERSE", "NORMAL_REVERSE", "NORMAL_FORWARD", "SLOW_FORWARD", "FAST_FORWARD"};
	private static final double[] RATES = {-4, -1, 1, 0.5, 4};
	// BLOCKCMD bit index -> the command whose reply it carries
	private static final String[] BLOCK_CMDS = {"TCQ", "MSTAT", "CTIME raw", "INTM", "OPTM", "OSDPOS", "OSDSIZE", "OSDLAB",
		"streammode", "PLAYLOOP", "PLAYSPD", "ENCPROF", "RECFMT", "GOPSTRUCT", "GOPLEN", "ENCBR", "rtcsyncper", "NTSIP",
		"TCZS", "VOLINFO", "DISKTHRESHOLD", "DISKUL", "LSCLIP", "PWD", "FLAGS", "AUTONAME", "MOUNTSTAT", "ERRSTAT", "BYPASS"};
	private static final String LIST_HEAD = "Name Date Time Length Type";
	private static final String LONG_HEAD = LIST_HEAD + " Protected Resolution Audio Bitrate";

	private final HttpServer server;
	private final File root;
	private final Properties props = new Properties();
	private final Map<String, String> settings = new HashMap<String, String>();
	private final TreeMap<Integer, String> timings = new TreeMap<Integer, String>();
	private final Set<String> protectedClips = new HashSet<String>();
	private final Set<Integer> usbMounted = new TreeSet<Integer>();
	private final TreeMap<Integer, String[]> marks = new TreeMap<Integer, String[]>();	// num -> {name, timestamp}
	private final TreeMap<Integer, String> aliases = new TreeMap<Integer, String>();
	private final List<String> errorLog = new ArrayList<String>();
	boolean log;

	private String cwd, nfsServer, elog = "", inputTiming, outputTiming;
	private boolean nfsMounted;
	private long clockOffset;	// device clock minus this machine's clock, ms

	// transport
	private String state = "STOP";	// STOP, PLAY, REC, STREAM
	private boolean paused, streamOut;
	private File clip, listed;
	private long clipStart, pos0, t0;
	private double rate = 1;
	private int speed = 2;
	private int nextMark = 1;

	public DeviceStandIn(String address, int port, File folder) throws IOException
	{
		InputStream in = DeviceStandIn.class.getResourceAsStream("device.properties");
		if (in == null) in = new FileInputStream("stubs/device/device.properties");
		try { props.load(in); } finally { in.close(); }
		for (String k : props.stringPropertyNames())
		{
			if (k.startsWith("set.")) settings.put(k.substring(4).toUpperCase(), props.getProperty(k));
			if (k.startsWith("timing.")) timings.put(Integer.valueOf(k.substring(7)), props.getProperty(k));
		}
		settings.put("IPADDR", address);
		root = folder.getAbsoluteFile();
		for (String f : props.getProperty("folders", "").split("\\s+"))
			new File(root, f).mkdirs();
		for (String n : props.getProperty("usb", "").trim().split("\\s+"))
			if (n.length() > 0) { usbMounted.add(Integer.valueOf(n)); new File(root, "media/" + n).mkdirs(); }
		nfsServer = props.getProperty("nfs");
		nfsMounted = nfsServer != null;
		new File(root, "mnt/mp1").mkdirs();
		cwd = props.getProperty("cwd", "/data/");
		inputTiming = props.getProperty("input");
		outputTiming = props.getProperty("output");
		File test = dev(props.getProperty("testclip", "/data/testclip") + ".m3u8");
		if (test != null && !test.exists()) writePlaylist(test, now(), 60000);
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		server.createContext("/goform/DGyGoForm/DGyGoForm", this);
		server.start();
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	public static void main(String[] args) throws IOException
	{
		DeviceStandIn d = new DeviceStandIn(args.length > 0 ? args[0] : "127.0.0.1",
			args.length > 1 ? Integer.parseInt(args[1]) : 80, new File(args.length > 2 ? args[2] : "device-clips"));
		d.log = true;
		System.out.println("Device stand-in listening on " + d.server.getAddress() + ", clips in " + d.root);
	}

	// ----------------------------------------------------------------------------- HTTP
	public synchronized void handle(HttpExchange ex) throws IOException
	{
		String form = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
		form += "&" + body.toString("UTF-8");
		TreeMap<Integer, String> reqs = new TreeMap<Integer, String>();
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).matches("SREQ\\d+"))
				reqs.put(Integer.valueOf(pair.substring(4, eq)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		StringBuilder reply = new StringBuilder("<html>\n;");
		for (String cmd : reqs.values())
		{
			String r;
			try { r = execute(cmd); }
			catch (RuntimeException e) { r = error("Cannot execute " + cmd.trim()); }
			if (log) System.out.println("> " + cmd + "  < " + r.replace("\n", "|"));
			reply.append(r.replace(';', ',')).append(';');
		}
		byte[] out = reply.append('\n').toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/html");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	// ----------------------------------------------------------------------------- commands
	String execute(String line)
	{
		String[] t = line.trim().split("\\s+");
		String k = t[0].toUpperCase();
		String[] a = Arrays.copyOfRange(t, 1, t.length);
		String arg = join(a, 0);
		switch (k)
		{
		case "MSTAT": return mstat();
		case "PLAYSPD": return a.length == 0 ? SPEED_REPLIES[speed] : playSpeed(arg);
		case "DEC": return decode(a);
		case "ENC": return encode(a);
		case "STOP": finish(); return "";
		case "PAUSE":
			if (state.equals("STOP")) return error("No ongoing playback or recording");
			if (paused) return "CODEC is in pause.";
			anchor(); paused = true; return "";
		case "NCLIP": case "PCLIP": return stepClip(k.equals("NCLIP") ? 1 : -1);
		case "PLAYTESTCLIP":
			File test = clip(props.getProperty("testclip", "/data/testclip"));
			if (test == null) return error("Test clip missing");
			load(test, false); return "";
		case "CCLIP": return "Current clip: " + (clip == null ? "none" : path(clip));
		case "TCQ": return stamp(position());
		case "RTS": return seek(arg);
		case "ELOG": return elog;
		case "ERRORLOG":
			int n = a.length > 0 ? Integer.parseInt(a[0]) : errorLog.size();
			return String.join("\n", errorLog.subList(Math.max(0, errorLog.size() - n), errorLog.size()));
		case "BLOCKCMD":
			int mask = Integer.parseInt(a[0]);
			StringBuilder sb = new StringBuilder();
			for (int bit = 0; bit < BLOCK_CMDS.length; bit++)
				if ((mask & (1 << bit)) != 0)
					sb.append(sb.length() > 0 ? "\t" : "").append(bit).append(' ').append(execute(BLOCK_CMDS[bit]).trim());
			return sb.toString();
		// clips and folders
		case "CD":
			File d = dev(arg);
			if (d == null || !d.isDirectory()) return error("No such folder " + arg);
			cwd = path(d).endsWith("/") ? path(d) : path(d) + "/"; return "";
		case "PWD": return cwd;
		case "LSCLIP": return listClips(a);
		case "MYDATA":
			return listed == null ? "" : stamp(info(listed)[0]) + " " + stamp(info(listed)[0] + info(listed)[1]);
		case "MKDIR":
			d = dev(arg);
			if (d == null || d.exists()) return error("Cannot create folder " + arg);
			return d.mkdir() ? "" : error("Cannot create folder " + arg);
		case "DELDIR":
			d = dev(arg);
			if (d == null || !d.isDirectory()) return error("No such folder " + arg);
			return d.delete() ? "" : error("Folder " + arg + " is not empty");
		case "DELCLIP":
			File c = clip(arg);
			if (c == null) return error("No such clip " + arg);
			if (protectedClips.contains(c.getPath())) return error("Clip " + arg + " is protected");
			return c.delete() ? "" : error("Cannot delete " + arg);
		case "RENCLIP": case "CPCLIP": return moveClip(k.equals("CPCLIP"), a);
		case "PROTECTCLIP": case "UNPROTECTCLIP":
			c = clip(arg);
			if (c == null) return error("No such clip " + arg);
			if (k.equals("PROTECTCLIP")) protectedClips.add(c.getPath()); else protectedClips.remove(c.getPath());
			return "";
		case "VOLINFO": return volInfo();
		case "MOUNT": return mount(arg);
		case "UMOUNT":
			if (arg.equalsIgnoreCase("NFS") && nfsMounted) { nfsMounted = false; return ""; }
			if (arg.toUpperCase().startsWith("USB") && usbMounted.remove(Integer.valueOf(arg.substring(3)))) return "";
			return error(arg + " is not mounted");
		case "DISKUL": return String.valueOf(100 - root.getUsableSpace() * 100 / Math.max(1, root.getTotalSpace()));
		// marks
		case "MARK":
			if (state.equals("STOP") || clip == null) return error("No ongoing playback or recording");
			marks.put(nextMark++, new String[] {null, a.length > 0 ? a[0] : stamp(position())}); return "";
		case "LMARK":
			sb = new StringBuilder("Event marks");
			for (Map.Entry<Integer, String[]> m : marks.entrySet())
				sb.append('\n').append(m.getKey()).append(m.getValue()[0] == null ? "" : " " + m.getValue()[0]).append(' ').append(m.getValue()[1]);
			return sb.toString();
		case "EMARK": case "DMARK": case "STMARK":
			String[] mark = a.length > 0 && a[0].matches("\\d+") ? marks.get(Integer.valueOf(a[0])) : null;
			if (mark == null) return error("No such mark " + arg);
			if (k.equals("EMARK")) mark[0] = join(a, 1).replace(' ', '_');
			if (k.equals("DMARK")) marks.remove(Integer.valueOf(a[0]));
			return k.equals("STMARK") ? seek(mark[1]) : "";
		case "NEXTMARK": case "PREVMARK":
			String now = stamp(position()), found = null;
			for (String[] m : marks.values())
				if (k.equals("NEXTMARK") ? m[1].compareTo(now) > 0 && (found == null || m[1].compareTo(found) < 0)
						: m[1].compareTo(now) < 0 && (found == null || m[1].compareTo(found) > 0))
					found = m[1];
			return found == null ? error("No " + (k.equals("NEXTMARK") ? "next" : "previous") + " mark") : seek(found);
		// time
		case "CTIME": return stamp(now());
		case "RTCSET":
			try { clockOffset += parse(arg) - now(); return ""; }
			catch (Exception e) { return error("Invalid time " + arg); }
		case "TZ": case "TIMEZONE":
			if (a.length > 0) { settings.put("TZ", String.valueOf(Integer.parseInt(a[0]))); return ""; }
			return (tz() >= 0 ? "+" : "") + tz();
		case "RTCSYNC":
			if (a.length > 0) break;
			return settings.get("RTCSYNC") + (settings.get("RTCSYNC").equalsIgnoreCase("NTS") ? "\n" + execute("NTSIP") : "");
		case "NTSIP": if (a.length == 0) return settings.get("NTSIP").replace(' ', '\n'); break;
		case "SYSINFO": return props.getProperty("sysinfo");
		case "MMODE":
			if (a.length == 0) return modeName();
			if (!Arrays.asList("ENC", "DEC", "SIM", "QUAD").contains(arg.toUpperCase())) return error("Invalid mode " + arg);
			settings.put("MMODE", arg.toUpperCase()); return "";
		// timings
		case "INTM": case "OPTM":
			if (a.length == 13)
			{
				Integer cur = num(k.equals("INTM") ? inputTiming : outputTiming);
				String[] f = timings.get(cur).split(" ");
				timings.put(cur, join(Arrays.copyOfRange(f, 0, f.length - 13), 0) + " " + arg); return "";
			}
			if (k.equals("OPTM")) return "Output timing\n" + timingLine(num(outputTiming));
			return "Input timing\n" + (timings.containsKey(num(inputTiming)) ? timingLine(num(inputTiming)) : "---");
		case "OUTPUT": return "Output ON\nTest pattern " + settings.get("TP") + "\n" + timingLine(num(outputTiming));
		case "TMLIST": case "TMLISTLOAD":
			if (a.length > 14) { timings.put(num(a[0]), join(a, 1)); return ""; }
			if (a.length > 0) return error("Invalid timing " + arg);
			sb = new StringBuilder("Timing list");
			for (Integer i : timings.keySet()) sb.append('\n').append(i).append(' ').append(timings.get(i));
			return sb.toString();
		case "INLOAD": case "OPTMLOAD": case "TIMINGDELETEQUIET":
			if (!timings.containsKey(num(arg))) return error("No timing " + arg);
			if (k.equals("INLOAD")) inputTiming = arg;
			else if (k.equals("OPTMLOAD")) outputTiming = arg;
			else timings.remove(num(arg));
			return "";
		case "INPUTADJUST":
			String[] f = timings.get(num(inputTiming)).split(" ");
			int s = f.length - 13, step = arg.equals("J") || arg.equals("I") ? 1 : -1, field = arg.equals("J") || arg.equals("L") ? 0 : 4;
			f[s + field] = String.valueOf(Integer.parseInt(f[s + field]) - step);
			f[s + field + 2] = String.valueOf(Integer.parseInt(f[s + field + 2]) + step);
			timings.put(num(inputTiming), join(f, 0)); return "";
		case "PHASEADJUST": case "MODULUSADJUST": return "";
		// aliases
		case "SLIST":
			sb = new StringBuilder("Stream alias list " + aliases.size() + " entries");
			for (Map.Entry<Integer, String> e : aliases.entrySet()) sb.append('\n').append(e.getKey()).append(' ').append(e.getValue());
			return sb.toString();
		case "SLISTA":
			if (a.length != 4 || !a[0].matches("\\d+")) return error("Invalid alias " + arg);
			aliases.put(Integer.valueOf(a[0]), join(a, 1)); return "";
		case "SLISTCLEAR": aliases.clear(); return "";
		case "REBUT": return "";
		default:
			if (k.equals("STREAMINNAME") || k.equals("STREAMINADDR"))
			{
				boolean indexed = a.length > 0 && a[0].matches("\\d");	// no index: stream 1
				k += "." + (indexed ? a[0] : "1");
				a = Arrays.copyOfRange(a, indexed ? 1 : 0, a.length);
				arg = join(a, 0);
			}
		}
		if (!settings.containsKey(k)) return error("Unknown command " + line.trim());
		if (a.length == 0) return settings.get(k);
		settings.put(k, arg);
		return "";
	}

	private String error(String msg)
	{
		errorLog.add(stamp(now()) + " " + msg);
		elog = "Error " + errorLog.size() + ": " + msg;
		return "ERROR: " + msg;
	}

	// ----------------------------------------------------------------------------- transport
	private String mstat()
	{
		String mode = modeName(), s = "(" + (mode.equals("Decoder") ? "Decoder" : mode.equals("Quad") ? "Quad" : "Encoder") + ")"
			+ (mode.equals("Quad") ? " Quad Channel" : "");
		if (state.equals("STOP")) return s + " Codec in " + (s.startsWith("(Enc") ? "IDLE" : "STOPPED") + " state";
		if (state.equals("PLAY")) return s + " Playing back " + path(clip) + (paused ? " PAUSE" : "");
		if (state.equals("STREAM"))
		{
			if (settings.get("STREAMMODE").toUpperCase().contains("UDP"))
				return s + " Playing back UDP://" + settings.get("MCASTADDR") + ":" + settings.get("MULTICASTPORT");
			s += " Playing back";
			for (int i = 1; i <= (mode.equals("Quad") ? 4 : 1); i++)
				s += (mode.equals("Quad") ? " STREAM:" : "") + " RTSP://" + settings.get("STREAMINADDR." + i) + "/" + settings.get("STREAMINNAME." + i);
			return s;
		}
		s += clip == null ? " Codec in RUN state" : " RECORDING: " + path(clip) + " RUN";
		if (paused) s += " PAUSE";
		if (streamOut)
			s += " STREAMING: " + settings.get("STREAMMODE") + "," + (settings.get("STREAMMODE").toUpperCase().startsWith("MULTICAST")
				? settings.get("MCASTADDR") : settings.get("IPADDR")) + "," + settings.get("MULTICASTPORT");
		return s;
	}

	private String modeName()
	{
		String m = settings.get("MMODE");
		return m.equals("ENC") ? "Encoder" : m.equals("DEC") ? "Decoder" : m.equals("SIM") ? "Simult" : "Quad";
	}

	private String playSpeed(String arg)
	{
		anchor();
		for (int i = 0; i < SPEEDS.length; i++)
			if (arg.equalsIgnoreCase(SPEEDS[i]) || arg.equalsIgnoreCase(SPEED_REPLIES[i])) { speed = i; rate = RATES[i]; return ""; }
		try { rate = Double.parseDouble(arg); }
		catch (NumberFormatException e) { return error("Invalid play speed " + arg); }
		speed = rate <= -2 ? 0 : rate < 0 ? 1 : rate == 1 ? 2 : rate < 1 ? 3 : 4;
		return "";
	}

	/** The clip name among the -x flags of DEC and ENC, or null. */
	private static String nameArg(String[] a)
	{
		for (String x : a)
			if (!x.startsWith("-")) return x;
		return null;
	}

	private String decode(String[] a)
	{
		String name = nameArg(a);
		if (a.length == 0)	// resume
		{
			if (clip == null || state.equals("REC")) return error("No clip to resume");
			anchor(); state = "PLAY"; paused = false; return "";
		}
		if (Arrays.asList(a).contains("-stream")) { finish(); state = "STREAM"; paused = false; clip = null; return ""; }
		File c = name == null ? null : clip(name);
		if (c == null) return error("Clip not found " + name);
		load(c, Arrays.asList(a).contains("-p"));
		return "";
	}

	private String encode(String[] a)
	{
		if (a.length == 0 && state.equals("REC") && paused) { anchor(); paused = false; return ""; }
		String name = nameArg(a);
		if (name == null && settings.get("AUTONAME").equalsIgnoreCase("ON")) name = "clip_" + stamp(now());
		File c = name == null ? null : dev(name + ".m3u8");
		if (name != null && (c == null || c.exists() || !c.getParentFile().isDirectory()))
			return error("Cannot record to " + name);
		finish();
		clip = c;
		clipStart = now();
		if (c != null) writePlaylist(c, clipStart, 0);
		state = "REC"; paused = Arrays.asList(a).contains("-p"); streamOut = Arrays.asList(a).contains("-n"); rate = 1; pos0 = 0; t0 = System.currentTimeMillis();
		return "";
	}

	/** Ends any playback or recording; a recording's file gets its final length. */
	private void finish()
	{
		if (state.equals("REC") && clip != null) writePlaylist(clip, clipStart, position() - clipStart);
		anchor();
		state = "STOP"; paused = false; streamOut = false;
	}

	private void load(File c, boolean pause)
	{
		finish();
		clip = c; clipStart = info(c)[0];
		state = "PLAY"; paused = pause; pos0 = 0; t0 = System.currentTimeMillis();
	}

	private String stepClip(int step)
	{
		if (clip == null) return error("No clip loaded");
		List<File> clips = clipsIn(clip.getParentFile(), "", false);
		int i = clips.indexOf(clip) + step;
		if (i < 0 || i >= clips.size()) return error("No " + (step > 0 ? "next" : "previous") + " clip");
		load(clips.get(i), true);
		return "";
	}

	/** Current position as device time (ms). */
	private long position()
	{
		if (clip == null && !state.equals("REC")) return now();
		long p = pos0 + (paused || state.equals("STOP") ? 0 : (long) ((System.currentTimeMillis() - t0) * rate));
		if (state.equals("REC")) return clipStart + p;
		return clipStart + Math.max(0, Math.min(info(clip)[1], p));
	}

	private void anchor()
	{
		if (clip != null || state.equals("REC")) pos0 = position() - clipStart;
		t0 = System.currentTimeMillis();
	}

	private String seek(String stamp)
	{
		if (!state.equals("PLAY")) return error("No ongoing playback");
		try
		{
			long p = parse(stamp) - clipStart;
			if (p < 0 || p > info(clip)[1]) return error("Time " + stamp + " is outside the clip");
			pos0 = p; t0 = System.currentTimeMillis(); paused = true;
			return "";
		}
		catch (Exception e) { return error("Invalid time " + stamp); }
	}

	// ----------------------------------------------------------------------------- files
	/** Device path -> file under the clip folder, or null when its volume is not mounted. */
	private File dev(String p)
	{
		if (!p.startsWith("/")) p = cwd + p;
		if (p.startsWith("/mnt/mp1") && !nfsMounted) return null;
		if (p.matches("/media/\\d.*") && !usbMounted.contains(p.charAt(7) - '0')) return null;
		return new File(root, p);
	}

	private String path(File f)
	{
		return "/" + root.toURI().relativize(f.toURI()).getPath();
	}

	/** A clip named with or without its extension. */
	private File clip(String p)
	{
		File f = p.length() == 0 ? null : dev(p);
		if (f == null || f.isFile()) return f;
		for (String e : EXTS)
			if (new File(f.getPath() + e).isFile()) return new File(f.getPath() + e);
		return null;
	}

	private static String ext(File f)
	{
		for (String e : EXTS)
			if (f.getName().toLowerCase().endsWith(e)) return e;
		return null;
	}

	private static String base(File f)
	{
		return f.getName().substring(0, f.getName().length() - ext(f).length());
	}

	private List<File> clipsIn(File dir, String prefix, boolean folders)
	{
		List<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				if (f.getName().startsWith(prefix) && ((f.isFile() && ext(f) != null) || (folders && f.isDirectory()))) list.add(f);
		Collections.sort(list);
		return list;
	}

	private String listClips(String[] a)
	{
		String opt = a.length > 0 && a[0].startsWith("-") ? a[0] : "";
		String p = join(a, opt.length() > 0 ? 1 : 0), prefix = "";
		if (p.endsWith("*"))
		{
			prefix = p.substring(p.lastIndexOf('/') + 1, p.length() - 1);
			p = p.substring(0, p.lastIndexOf('/') + 1);
		}
		File one = prefix.length() == 0 ? clip(p) : null, dir = dev(p.length() == 0 ? cwd : p);
		listed = one;
		if (dir == null) return error("Volume of " + p + " is not mounted");
		List<File> files = one != null ? Collections.singletonList(one)
			: dir.isDirectory() ? clipsIn(dir, prefix, opt.equals("-f")) : Collections.<File>emptyList();
		StringBuilder sb = new StringBuilder(opt.equals("-f") ? "" : opt.length() > 0 ? LONG_HEAD : LIST_HEAD);
		for (File f : files)
		{
			if (sb.length() > 0) sb.append('\n');
			if (f.isDirectory()) { sb.append(f.getName()).append('/'); continue; }
			sb.append(base(f));
			if (opt.equals("-f")) continue;
			long[] i = info(f);
			sb.append(' ').append(format(i[0], "yyyy/MM/dd HH:mm:ss")).append(' ').append(hms(i[1] / 1000)).append(' ')
				.append(ext(f).substring(1).toUpperCase());
			if (opt.length() > 0)
				sb.append(protectedClips.contains(f.getPath()) ? " Y " : " N ").append(infoText(f));
		}
		return sb.toString();
	}

	private String moveClip(boolean copy, String[] a)
	{
		File from = a.length == 2 ? clip(a[0]) : null, to = a.length == 2 ? dev(a[1]) : null;
		if (from == null || to == null) return error("Invalid clip name");
		if (ext(to) == null) to = new File(to.getPath() + ext(from));
		if (to.exists()) return error(a[1] + " already exists");
		try
		{
			if (copy) Files.copy(from.toPath(), to.toPath());
			else Files.move(from.toPath(), to.toPath());
		}
		catch (IOException e) { return error("Cannot write " + a[1]); }
		if (!copy && protectedClips.remove(from.getPath())) protectedClips.add(to.getPath());
		return "";
	}

	/** Writes a recording as an HLS playlist that holds its start and length. */
	private void writePlaylist(File f, long start, long length)
	{
		String[] in = timings.containsKey(num(inputTiming)) ? timings.get(num(inputTiming)).split(" ") : null;
		String res = in == null ? "-" : in[in.length - 10] + "x" + in[in.length - 6];
		try
		{
			Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			w.write("#EXTM3U\n#EXT-X-PROGRAM-DATE-TIME:" + format(start - tzMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'")
				+ "\n# " + res + " " + settings.get("AUDFREQ") + " " + settings.get("ENCBR")
				+ "\n#EXTINF:" + length / 1000.0 + ",\n#EXT-X-ENDLIST\n");
			w.close();
		}
		catch (IOException e) { error("Cannot write " + path(f)); }
	}

	/** {start, length} in device time (ms); files not written here start at their modification time. */
	private long[] info(File f)
	{
		long[] i = {f.lastModified(), 0};
		for (String l : readLines(f))
			try
			{
				if (l.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) i[0] = parse(l.substring(25).replaceAll("\\D", "")) + tzMillis();
				if (l.startsWith("#EXTINF:")) i[1] += (long) (Double.parseDouble(l.substring(8, l.indexOf(','))) * 1000);
			}
			catch (Exception e) { /* a line not in the expected form is skipped */ }
		return i;
	}

	private String infoText(File f)
	{
		for (String l : readLines(f))
			if (l.startsWith("# ") && l.split(" ").length == 4) return l.substring(2);
		return "- - -";
	}

	private static List<String> readLines(File f)
	{
		try { return ext(f).equals(".m3u8") ? Files.readAllLines(f.toPath()) : Collections.<String>emptyList(); }
		catch (IOException e) { return Collections.<String>emptyList(); }
	}

	private String volInfo()
	{
		StringBuilder sb = new StringBuilder("Filesystems Size(MB) Avail(MB) Total Used Remaining\n").append(volLine("/data"));
		if (nfsMounted) sb.append('\n').append(nfsServer).append('\n').append(volLine("/mnt/mp1"));
		for (Integer n : usbMounted) sb.append('\n').append(volLine("/media/" + n + " [USB" + n + "]"));
		return sb.toString();
	}

	private String volLine(String name)
	{
		long size = root.getTotalSpace() >> 20, avail = root.getUsableSpace() >> 20;
		double mbPerSec = Math.max(0.1, Double.parseDouble(settings.get("ENCBR"))) / 8;
		return name + " " + size + " " + avail + " " + hms((long) (size / mbPerSec)) + " " + hms((long) ((size - avail) / mbPerSec))
			+ " " + hms((long) (avail / mbPerSec));
	}

	private String mount(String arg)
	{
		if (arg.equalsIgnoreCase("USB"))
		{
			for (String n : props.getProperty("usb", "").trim().split("\\s+"))
				if (n.length() > 0) usbMounted.add(Integer.valueOf(n));
			return usbMounted.isEmpty() ? error("No USB disk") : "";
		}
		if (arg.length() == 0) return "";
		if (!arg.contains(":/") && !(arg.equals("*NFS*") && nfsServer != null)) return error("Cannot mount " + arg);
		if (!arg.equals("*NFS*")) nfsServer = arg;
		nfsMounted = true;
		return "";
	}

	// ----------------------------------------------------------------------------- time, helpers
	private long now() { return System.currentTimeMillis() + clockOffset; }

	private int tz() { return Integer.parseInt(settings.get("TZ")); }

	private long tzMillis() { return tz() * 3600000L; }

	/** Device-local text of a device time. */
	private String format(long ms, String pattern)
	{
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(ms + tzMillis()));
	}

	private String stamp(long ms) { return format(ms, "yyyyMMddHHmmss"); }

	private long parse(String stamp) throws Exception
	{
		if (!stamp.matches("\\d{14}")) throw new IllegalArgumentException(stamp);
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.parse(stamp).getTime() - tzMillis();
	}

	private static String hms(long s) { return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

	private static Integer num(String s)
	{
		try { return Integer.valueOf(s.trim()); }
		catch (Exception e) { return -1; }
	}

	private String timingLine(Integer n)
	{
		String t = timings.get(n);
		if (t == null) return "---";
		String[] f = t.split(" ");
		return n + " " + join(Arrays.copyOfRange(f, 0, f.length - 13), 0).replace(' ', '_') + " " + join(f, f.length - 13);
	}

	private static String join(String[] a, int from)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < a.length; i++) sb.append(i > from ? " " : "").append(a[i]);
		return sb.toString();
	}
}
