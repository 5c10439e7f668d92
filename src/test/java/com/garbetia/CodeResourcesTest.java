package com.garbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.xmlpull.v1.XmlPullParser;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

@RunWith(RobolectricTestRunner.class)
public class CodeResourcesTest {

	private static final Pattern REF = Pattern.compile("(?<![\\w.])R\\.(drawable|anim|string|color|style|raw)\\.(\\w+)");

	/** Every drawable, anim, string, color, style and raw that the code names loads under R.java's id. */
	@Test
	public void everyResourceTheCodeNamesLoadsWithTheIdOfRJava() throws Exception {
		TreeSet<String> refs = new TreeSet<String>();
		List<Path> files = new ArrayList<Path>();
		try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
			walk.filter(p -> p.toString().endsWith(".java")).forEach(files::add);
		}
		for (Path file : files) {
			String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			if (text.contains("import android.R;")) {
				continue;
			}
			Matcher m = REF.matcher(text);
			while (m.find()) {
				refs.add(m.group(1) + "/" + m.group(2));
			}
		}
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		int checked = 0;
		for (String ref : refs) {
			String type = ref.substring(0, ref.indexOf('/'));
			String name = ref.substring(type.length() + 1);
			Field field;
			try {
				field = Class.forName("com.garbetia.R$" + type).getField(name);
			} catch (NoSuchFieldException e) {
				continue; // no such R field: the class that names it does not compile anyway
			}
			int id = field.getInt(null);
			assertEquals(ref, id, res.getIdentifier(name, type, "com.garbetia"));
			assertEquals(ref, name, res.getResourceEntryName(id));
			if ("drawable".equals(type)) {
				assertNotNull(ref, res.getDrawable(id, null));
			} else if ("anim".equals(type)) {
				if (isFrameAnimation(res, id)) {
					assertTrue(ref, res.getDrawable(id, null) instanceof AnimationDrawable);
				} else {
					assertNotNull(ref, AnimationUtils.loadAnimation(context, id));
				}
			} else if ("string".equals(type)) {
				assertFalse(ref, res.getString(id).isEmpty());
			} else if ("color".equals(type)) {
				res.getColor(id, null);
			} else if ("raw".equals(type)) {
				try (InputStream in = res.openRawResource(id)) {
					byte[] head = new byte[4];
					assertEquals(4, in.read(head));
					assertEquals(ref, "RIFF", new String(head, StandardCharsets.US_ASCII));
				}
			}
			checked++;
		}
		assertTrue("too few references found: " + checked, checked > 250);
	}

	/** The styleables read their attributes by index: each index of R.java gives its own attribute. */
	@Test
	public void styleableAttributesComeInTheOrderOfRJava() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String[] names = { "posterHeight", "posterWidth", "borderHeight", "borderWidth", "textHeight", "textWidth" };
		AttributeSetBuilder builder = Robolectric.buildAttributeSet();
		for (String name : names) {
			builder.addAttribute(R.attr.class.getField(name).getInt(null), name);
		}
		TypedArray auto = context.obtainStyledAttributes(builder.build(), R.styleable.AutoAttrs);
		for (String name : names) {
			assertEquals(name, auto.getString(R.styleable.class.getField("AutoAttrs_" + name).getInt(null)));
		}
		auto.recycle();
		AttributeSet player = Robolectric.buildAttributeSet().addAttribute(R.attr.notneedplayer, "true")
				.addAttribute(R.attr.isfromtvplayer, "false").build();
		TypedArray mv = context.obtainStyledAttributes(player, R.styleable.mvplayerAttrs);
		assertTrue(mv.getBoolean(R.styleable.mvplayerAttrs_notneedplayer, false));
		assertFalse(mv.getBoolean(R.styleable.mvplayerAttrs_isfromtvplayer, true));
		mv.recycle();
	}

	private static boolean isFrameAnimation(Resources res, int id) throws Exception {
		XmlResourceParser parser = res.getXml(id);
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		return "animation-list".equals(parser.getName());
	}
}
