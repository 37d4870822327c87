/*
 * Loads a frame-based effect animation from a binary blob held in Registry.effectCache, and plays
 * it by stepping through a frame sequence and drawing regions of the effect sprite. The first
 * lookup of an id stores an empty CacheEntry and asks GameContext for the data. Until bytes
 * arrive, loaded stays false and each paint call retries through checkLoaded. parseData fills
 * rects, frameList (each frame split into top and bottom entry lists), sequence and the lookup
 * tables. nextFrame moves seqPos and curFrame according to playMode and pausing; paintTop and
 * paintBottom draw curFrame, while paintFrame and paintFrameMirrored draw a given frame and mirror
 * it for directions 2 and 6.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SkillEffect {

	/**
	 * Builds empty containers without loading anything, so loaded stays false and the first paint
	 * call starts loading through checkLoaded.
	 */
	public SkillEffect() {
		frameList = new SyncVector();
		lookup = new byte[4][];
		effectId = 0;
		playMode = 0;
		offsets = new byte[4];
		visible = false;
		pointGroup2 = new SyncVector();
		pointGroup3 = new SyncVector();
		pointGroup4 = new SyncVector();
		pointGroup5 = new SyncVector();
		pointGroup6 = new SyncVector();
	}

	/**
	 * collectPoints is assigned before loadData because parseData reads it to fill the point
	 * groups and part arrays; playMode stays 0.
	 */
	public SkillEffect(short effectId, boolean collectPoints) {
		frameList = new SyncVector();
		lookup = new byte[4][];
		playMode = 0;
		offsets = new byte[4];
		visible = false;
		pointGroup2 = new SyncVector();
		pointGroup3 = new SyncVector();
		pointGroup4 = new SyncVector();
		pointGroup5 = new SyncVector();
		pointGroup6 = new SyncVector();
		this.effectId = effectId;
		this.collectPoints = collectPoints;
		loadData(null);
	}

	/**
	 * expireTime -1 selects mode 3 and 0 selects mode 1; any other value is a duration from now,
	 * e.g. 5000 becomes now + 5000 with mode 2.
	 */
	public SkillEffect(short effectId, long expireTime, int durationMs, boolean visible) {
		frameList = new SyncVector();
		lookup = new byte[4][];
		playMode = 0;
		offsets = new byte[4];
		pointGroup2 = new SyncVector();
		pointGroup3 = new SyncVector();
		pointGroup4 = new SyncVector();
		pointGroup5 = new SyncVector();
		pointGroup6 = new SyncVector();
		this.effectId = effectId;
		this.expireTime = expireTime;
		this.durationMs = durationMs;
		this.visible = visible;
		loadData(null);
		if(expireTime == -1L)
			playMode = 3;
		else
		if(expireTime == 0L)
			playMode = 1;
		else
		{
			// Turns the relative duration into the absolute deadline that nextFrame compares
			// against in mode 2.
			this.expireTime += System.currentTimeMillis();
			playMode = 2;
		}
	}

	// -1 repeats with pauses, 0 loops, any other value plays as a timed effect
	public final void updatePlayMode(long time)
	{
		// Unlike the constructor, this leaves expireTime unchanged, so mode 2 keeps whatever
		// deadline was set before.
		if(time == -1L)
			playMode = 3;
		else
		if(time == 0L)
			playMode = 1;
		else
			playMode = 2;
	}

	/**
	 * Cached bytes replace the argument, so with the null that callers pass, parsing happens only
	 * once the cache entry holds data; any exception is swallowed and loaded stays false.
	 */
	private void loadData(byte data[])
	{
		try
		{
			// The cache key is the id as a decimal string, e.g. 12 gives "12".
			CacheEntry entry = (CacheEntry)Registry.effectCache.get(effectId+"");
			if(entry != null && entry.data != null)
			{
				data = entry.data;
			}
			if(entry == null)
			{
				// store a pending entry and ask for the effect data
				Registry.effectCache.put(effectId+"", new CacheEntry());
                GameContext.getInstance().requestEffectData(this.effectId);
			}
			// An empty array is treated like missing data, so nothing is parsed.
			if(data != null && data.length > 0)
				parseData(data);
		}
		catch(Exception exception)
		{
		}
	}

	/**
	 * Reads in order: a rectangle count with five unsigned bytes each, a short frame count with
	 * per-frame entries, a sequence, one skipped byte, three length-prefixed lookup arrays, then
	 * three offset bytes. A read failure stops parsing where it happened.
	 */
	private void parseData(byte data[])
	{
		if(data==null) return;
		
		DataInputStream stream=null;
		
		try
		{
			// Clearing first keeps a second parse from appending frames to the earlier list.
			frameList.removeAllElements();
			rects = null;
			stream = new DataInputStream(new ByteArrayInputStream(data));
			// The count is a signed byte, so a value above 127 is negative and the array creation
			// throws, ending the parse.
			rects = new SpriteRenderer[stream.readByte()];
			for(int i = 0; i < rects.length; i++)
			{
				rects[i] = new SpriteRenderer(stream.readUnsignedByte(), 
                        stream.readUnsignedByte(), stream.readUnsignedByte(), 
                                      stream.readUnsignedByte(), stream.readUnsignedByte());
			}

			int frames = stream.readShort();
			for(int i = 0; i < frames; i++)
			{
				byte layers = stream.readByte();
				SyncVector listTop = new SyncVector();
				SyncVector listBottom = new SyncVector();
				for(int j = 0; j < layers; j++)
				{
                    FrameEntry spr = new FrameEntry(stream.readShort(), 
                    			stream.readShort(), 
                    			stream.readByte());
					spr.flip = stream.readByte();
					spr.layer = stream.readByte();
					// Layer 0 goes to the top list, drawn by paintTop and paintFrameMirrored; any
					// other layer goes to the bottom list.
					if(spr.layer == 0)
						listTop.addElement(spr);
					else
						listBottom.addElement(spr);
				}

				frameList.addElement(new FramePair(listTop, listBottom));
			}

			sequence = new byte[stream.readUnsignedByte()];
			int group = 0;
			for(int i = 0; i < sequence.length; i++)
			{
				// Each value is stored as a short but kept as a byte, so values outside -128..127
				// wrap, e.g. 300 becomes 44.
				sequence[i] = (byte)stream.readShort();
				if(collectPoints)
				{
					// -1 separates the groups of the sequence
					if(group == 2 && sequence[i] != -1)
						pointGroup2.addElement((new StringBuffer()).append(sequence[i]).toString());
					if(group == 3 && sequence[i] != -1)
						pointGroup3.addElement((new StringBuffer()).append(sequence[i]).toString());
					if(group == 4 && sequence[i] != -1)
						pointGroup4.addElement((new StringBuffer()).append(sequence[i]).toString());
					if(group == 5 && sequence[i] != -1)
						pointGroup5.addElement((new StringBuffer()).append(sequence[i]).toString());
					if(group == 6 && sequence[i] != -1)
						pointGroup6.addElement((new StringBuffer()).append(sequence[i]).toString());
					// The group count rises after the checks, so each -1 closes a group and is
					// never stored; e.g. 5,-1,9,-1,7,8,-1 puts 7 and 8 into pointGroup2.
					if(sequence[i] == -1)
						group++;
				}
			}

			if(collectPoints)
			{
				// These come from fixed positions 0, 2 and 3, so the sequence needs at least four
				// entries, or the exception ends the parse before loaded is set.
				originX = sequence[0];
				originY = sequence[2];
				originZ = sequence[3];
				partE = parseBytes(pointGroup2);
				partA = parseBytes(pointGroup3);
				partB = parseBytes(pointGroup4);
				partC = parseBytes(pointGroup5);
				partD = parseBytes(pointGroup6);
				// Emptied so that a later parse starts each group fresh.
				pointGroup2.removeAllElements();
				pointGroup3.removeAllElements();
				pointGroup4.removeAllElements();
				pointGroup5.removeAllElements();
				pointGroup6.removeAllElements();
			}

			// unused byte
			stream.readByte(); 
			// Lengths are signed bytes; slot 2 of lookup is not filled here and keeps its null.
			byte region0 = stream.readByte();
			lookup[0] = new byte[region0];
			for(int j = 0; j < region0; j++)
				lookup[0][j] = stream.readByte();

			byte region1 = stream.readByte();
			lookup[1] = new byte[region1];
			for(int j = 0; j < region1; j++)
				lookup[1][j] = stream.readByte();

			byte region3 = stream.readByte();
			lookup[3] = new byte[region3];
			for(int j = 0; j < region3; j++)
				lookup[3][j] = stream.readByte();

			// Set before the trailing offset bytes are read, so the effect counts as loaded even
			// if the stream ends there.
			loaded = true;
			try
			{
				// Derived values, e.g. a lookup length of 10 gives 3; slots 2 and 3 both come from
				// lookup[3].
				offsets[0] = (byte)(lookup[0].length - 7);
				offsets[1] = (byte)(lookup[1].length - 7);
				offsets[2] = (byte)(lookup[3].length - 7);
				offsets[3] = (byte)(lookup[3].length - 7);
			}
			catch(Exception e) { }
			// Stream bytes that are present replace the derived values; from the first missing
			// byte on, the derived values remain.
			offsets[0] = stream.readByte();
			offsets[1] = stream.readByte();
			offsets[2] = stream.readByte();
			offsets[3] = offsets[2];
		}
		catch(Exception exception1)
		{
		}
		
		
		// Runs after a failed parse too; the catch also covers stream being null.
		try{stream.close();}catch(Exception e){}
		
		
	}

	/**
	 * Each string came from a byte, so parseByte fits it; an empty vector gives an empty array.
	 */
	private static byte[] parseBytes(SyncVector v)
	{
		byte bytes[] = new byte[v.size()];
		for(int i = 0; i < bytes.length; i++)
			bytes[i] = Byte.parseByte((String)v.elementAt(i));

		return bytes;
	}

	/**
	 * Returns false on the call that starts loading even if that load succeeds, so drawing begins
	 * on the next call.
	 */
	private boolean checkLoaded()
	{
		if(loaded)
			return true;
		loadData(null);
		return false;
	}

	/**
	 * Draws the bottom-layer entries of frameIndex; an index at or above the frame count draws
	 * nothing.
	 */
	public final void paintFrame(GameGraphics g, int x, int y, int frameIndex, int direction)
	{
		if(!checkLoaded())
			return;
		if(frameIndex < frameList.size())
		{
			FramePair pair1 = (FramePair)frameList.elementAt(frameIndex);
			try
			{
				for(int i = 0; i < pair1.bottom.size(); i++)
				{
					FrameEntry sp = (FrameEntry)pair1.bottom.elementAt(i);
					SpriteRenderer sr = rects[sp.rectIndex];
					SpriteData spr = Registry.getEffectSprite(effectId);
					if(spr != null && spr.image != null)
					{
						int x0 = sp.offsetX;
						int w = sr.width;
						int h = sr.height;
						int x1 = sr.srcX;
						int y1 = sr.srcY;
						int wMax = spr.image.getWidth();
						int hMax = spr.image.getHeight();
						// Clamps the source region to the image, e.g. image width 64, srcX 50 and
						// width 20 give w = 14.
						if(x1 > wMax)
							x1 = 0;
						if(y1 > hMax)
							y1 = 0;
						if(x1 + w > wMax)
							w = wMax - x1;
						if(y1 + h > hMax)
							h = hMax - y1;
						int tr = 0;
						// flip 1 selects transform 2; any other value draws with transform 0.
						if(sp.flip == 1)
							tr = 2;
						// Toggles the transform and mirrors the offset around x, e.g. offsetX 5
						// with w 14 gives x0 = -19, so the region spans x-19..x-5 instead of
						// x+5..x+19.
						if(direction == 2 || direction == 6)
						{
							tr = tr == 2 ? 0 : 2;
							x0 = -(x0 + w);
						}
						g.drawRegion(spr.image, x1, y1, w, h, tr, x + x0, y + sp.offsetY, 0);
					}
				}

			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as paintFrame, but over the top-layer list of the frame.
	 */
	public final void paintFrameMirrored(GameGraphics g, int x, int y, int frameIndex, int direction)
	{
		if(!checkLoaded())
			return;
		if(frameIndex < frameList.size())
		{
			FramePair pair1 = (FramePair)frameList.elementAt(frameIndex);
			try
			{
				for(int i = 0; i < pair1.top.size(); i++)
				{
					FrameEntry sp = (FrameEntry)pair1.top.elementAt(i);
					SpriteRenderer sr = rects[sp.rectIndex];
					SpriteData spr = Registry.getEffectSprite(effectId);
					if(spr != null && spr.image != null)
					{
						int x0 = sp.offsetX;
						int w = sr.width;
						int h = sr.height;
						int x1 = sr.srcX;
						int y1 = sr.srcY;
						int wMax = spr.image.getWidth();
						int hMax = spr.image.getHeight();
						if(x1 > wMax)
							x1 = 0;
						if(y1 > hMax)
							y1 = 0;
						if(x1 + w > wMax)
							w = wMax - x1;
						if(y1 + h > hMax)
							h = hMax - y1;
						int tr = 0;
						if(sp.flip == 1)
							tr = 2;
						if(direction == 2 || direction == 6)
						{
							tr = tr == 2 ? 0 : 2;
							x0 = -(x0 + w);
						}
						g.drawRegion(spr.image, x1, y1, w, h, tr, x + x0, y + sp.offsetY, 0);
					}
				}

			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Draws the top-layer entries of curFrame with no direction mirroring and nothing while
	 * paused; exceptions are logged with the effect id.
	 */
	public final void paintTop(GameGraphics g, int x, int y)
	{
		try
		{
			if(!checkLoaded())
				return;
			if(paused)
				return;
			if(curFrame < frameList.size())
			{
				FramePair pair1 = (FramePair)frameList.elementAt(curFrame);
				for(int i = 0; i < pair1.top.size(); i++)
				{
					FrameEntry sp= (FrameEntry)pair1.top.elementAt(i);
					SpriteRenderer spr = rects[sp.rectIndex];
					SpriteData spr1 = Registry.getEffectSprite(effectId);
					if(spr1 != null && spr1.image != null)
					{
						short x0 = sp.offsetX;
						int w = spr.width;
						int h = spr.height;
						int x1 = spr.srcX;
						int y1 = spr.srcY;
						if(x1 > spr1.image.getWidth())
							x1 = 0;
						if(y1 > spr1.image.getHeight())
							y1 = 0;
						if(x1 + w > spr1.image.getWidth())
							w = spr1.image.getWidth() - x1;
						if(y1 + h > spr1.image.getHeight())
							h = spr1.image.getHeight() - y1;
						int tr = 0;
						if(sp.flip == 1)
							tr = 2;
						g.drawRegion(spr1.image, x1, y1, w, h, tr, x + x0, y + sp.offsetY, 0);
					}
				}

			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			System.err.println((new StringBuffer()).append("Err DataSkillEff  paintBottomEff:").append(effectId).toString());
		}
	}

	/**
	 * Bottom-layer counterpart of paintTop with the same clamping and flip rules.
	 */
	public final void paintBottom(GameGraphics g, int x, int y)
	{
		try
		{
			if(!checkLoaded())
				return;
			if(paused)
				return;
			if(curFrame < frameList.size())
			{
				FramePair pair1 = (FramePair)frameList.elementAt(curFrame);
				for(int i = 0; i < pair1.bottom.size(); i++)
				{
					FrameEntry sp = (FrameEntry)pair1.bottom.elementAt(i);
					SpriteRenderer spr = rects[sp.rectIndex];
					SpriteData spr1 = Registry.getEffectSprite(effectId);
					if(spr1 != null && spr1.image != null)
					{
						short x0 = sp.offsetX;
						int w = spr.width;
						int h = spr.height;
						int x1 = spr.srcX;
						int y1 = spr.srcY;
						if(x1 > spr1.image.getWidth())
							x1 = 0;
						if(y1 > spr1.image.getHeight())
							y1 = 0;
						if(x1 + w > spr1.image.getWidth())
							w = spr1.image.getWidth() - x1;
						if(y1 + h > spr1.image.getHeight())
							h = spr1.image.getHeight() - y1;
						int tr = 0;
						if(sp.flip == 1)
							tr = 2;
						g.drawRegion(spr1.image, x1, y1, w, h, tr, x + x0, y + sp.offsetY, 0);
					}
				}

			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			System.err.println((new StringBuffer()).append("Err DataSkillEff  paintBottomEff:").append(effectId).toString());
		}
	}

	private void setPaused(boolean isPaused)
	{
		// A pause needs a positive durationMs; e.g. 500 holds the animation for half a second,
		// while 0 or less never pauses.
		if(durationMs > 0)
		{
			paused = isPaused;
			if(paused)
				nextFrameTime = System.currentTimeMillis() + durationMs;
		} else
		{
			paused = false;
		}
	}

	/**
	 * Does nothing before frames are loaded; while paused it only checks the deadline, and the
	 * call after unpausing advances.
	 */
	public final void nextFrame()
	{
		if(frameList.size() <= 0)
			return;
		try
		{
			if(paused)
			{
				if(nextFrameTime - System.currentTimeMillis() < 0L)
					setPaused(false);
				return;
			}
			switch(playMode)
			{
			// Modes 0 and 1 both set cycleDone when the position wraps to 0 and keep looping;
			// cycleDone is not cleared here.
			case 0:
				seqPos++;
				if(seqPos > sequence.length)
				{
					cycleDone = true;
					seqPos=0;
				}
				curFrame = sequence[seqPos];
				break;

			case 1:
				seqPos++;
				if(seqPos > sequence.length)
				{
					seqPos = 0;
					cycleDone = true;
				}
				curFrame = sequence[seqPos];
				break;

			case 2:
				seqPos++;
				// Compared as a byte to match seqPos, e.g. a sequence of 8 checks the deadline at
				// position 7.
				if(seqPos == (byte)(sequence.length - 1))
					if(expireTime - System.currentTimeMillis() < 0L)
						cycleDone = true;
				// Wrapping in mode 2 pauses for durationMs before the next pass.
				if(seqPos > sequence.length)
				{
					seqPos = 0;
					setPaused(true);
				}
				curFrame = sequence[seqPos];
				break;

			// Mode 3 never sets cycleDone; it repeats with a pause after each pass.
			case 3:
				seqPos++;
				if(seqPos > sequence.length)
				{
					seqPos = 0;
					setPaused(true);
				}
				curFrame = sequence[seqPos];
				break;
			}
		}
		catch(Exception exception)
		{
		}
	}

	
   
	/**
	 * Slot 3 always copies slot 2 at the end of a parse.
	 */
	private byte[] offsets;
	public boolean loaded;
	public short effectId;
	private byte playMode;
	/**
	 * After the timed constructor this is an absolute time in milliseconds.
	 */
	public long expireTime;
	public int durationMs;
	private long nextFrameTime;
	private boolean paused;
	/**
	 * Set by nextFrame only; nothing in this class resets it.
	 */
	public boolean cycleDone;

	private boolean collectPoints;
	public boolean visible;
	private byte curFrame;
	/**
	 * Position in sequence; the value found there becomes curFrame, an index into frameList.
	 */
	private byte seqPos;
	/**
	 * Indexed by each FrameEntry's rectIndex.
	 */
	private SpriteRenderer rects[];
	private byte lookup[][];
	public SyncVector frameList;
	public byte sequence[];
	public byte partA[];
	public byte partB[];
	public byte partC[];
	public byte partD[];
	public byte partE[];
	public byte originX;
	public byte originY;
	public byte originZ;
	/**
	 * Temporary collections used only while parsing with collectPoints on.
	 */
	private SyncVector pointGroup2;
	private SyncVector pointGroup3;
	private SyncVector pointGroup4;
	private SyncVector pointGroup5;
	private SyncVector pointGroup6;
    public long startTime;

	static {
		// A Preloader is created once, when the class is first initialized.
		new Preloader();
		
	}
	
	
}
