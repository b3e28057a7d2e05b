/*
 * Caches images in a shared table keyed by name, backed by persistent records whose first byte is
 * the kind and whose remaining bytes are encoded image data. getOrCreate fills a new table entry
 * from its record, stamps the access time and re-requests still-missing images from Service.
 * saveImage writes records in the layout loadImage reads, and purgeStale drops entries idle for
 * over ten minutes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	public static ImageCacheTable cache = new ImageCacheTable("h nro.ImgByName");
	
	public static void putImage(String key, Image image, byte kind) {
		cache.put(key, new ImageEntry(image, kind));
	}
	
	/**
	 * A placeholder entry is stored before loading, so a failed load is still cached and later
	 * calls never read storage again for that key.
	 */
	public static ImageEntry getOrCreate(String key, ImageCacheTable table) {
		ImageEntry entry = (ImageEntry)table.get(key);
		ImageEntry loaded;
		if (entry == null) {
			table.put(key, entry = new ImageEntry());
			
			if ((loaded = loadImage(key)) != null) {
				entry.image = loaded.image;
				entry.kind = loaded.kind;
			}
		}
		
		entry.lastAccessSeconds = main.drawHud.timestampMillis / 1000L;
		if (entry.image == null) {
			--entry.countdown;
			// Ask for the missing image again once the countdown runs out
			if (entry.countdown <= 0) {
				Service.getInstance().requestImage(key);
				// The reset to 200 means that while the image stays null, a fresh request goes out
				// once every 200 calls for this key.
				entry.countdown = 200;
			}
		}
		
		return entry;
	}
	
	private static ImageEntry loadImage(String key) {
		byte[] bytes;
		if ((bytes = SettingsStore.loadRecord(ImageConfig.root + "ImgByName_" + key)) == null) {
			return null;
		} else {
			try {
				ImageEntry entry;
				(entry = new ImageEntry()).kind = bytes[0];
				entry.image = Image.createImage(bytes, 1, bytes.length - 1);
				return entry;
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	public static void saveImage(String key, byte kind, byte[] data) {
		String path = ImageConfig.root + "ImgByName_" + key;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream stream = new DataOutputStream(output);
		
		try {
			stream.writeByte(kind);
			
			for (int i = 0; i < data.length; ++i) {
				stream.writeByte(data[i]);
			}
			
			SettingsStore.saveRecord(path, output.toByteArray());
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void purgeStale(ImageCacheTable table, int ignored) {
		TargetList stale = new TargetList("checkDelHash");
		Enumeration enumeration = table.keys();
		while(enumeration.hasMoreElements()) {
			String key = (String)enumeration.nextElement();
			ImageEntry entry = (ImageEntry)table.get(key);
			// Ages are in seconds, so an entry last touched at 1000 is removed once the clock
			// passes 1600.
			if (main.drawHud.timestampMillis / 1000L - entry.lastAccessSeconds > 600L) {
				stale.addElement(key);
			}
		}
		
		// Removal waits until enumeration ends, so the table is not changed while its keys are
		// being walked.
		for(int i = 0; i < stale.size(); ++i) {
			table.remove((String)stale.elementAt(i));
		}
	}
}
