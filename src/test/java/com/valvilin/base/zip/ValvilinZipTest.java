package com.valvilin.base.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValvilinZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A folder holding a.txt and sub/b.txt. */
	private File folder() throws Exception {
		File dir = tmp.newFolder("logs");
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "sub/b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));
		return dir;
	}

	private static List<String> sorted(List<String> names) {
		Collections.sort(names);
		return names;
	}

	@Test
	public void zipNamesEntriesFromTheFolderGiven() throws Exception {
		File zip = new File(tmp.getRoot(), "out.zip");
		new ZipZipper(new ZipParameter()).zip(folder().getPath(), zip.getPath());
		List<String> names = new ArrayList<>();
		try (ZipFile zipFile = new ZipFile(zip)) {
			zipFile.stream().forEach(e -> names.add(e.getName()));
		}
		assertEquals(List.of("a.txt", "sub/b.txt"), sorted(names));
	}

	@Test
	public void tarNamesEntriesFromTheFolderGiven() throws Exception {
		File tar = new File(tmp.getRoot(), "out.tar");
		new TarZipper(new ZipParameter()).zip(folder().getPath(), tar.getPath());
		List<String> names = new ArrayList<>();
		try (TarInputStream in = new TarInputStream(new FileInputStream(tar))) {
			for (TarEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
				names.add(e.getName());
			}
		}
		assertEquals(List.of("a.txt", "sub/b.txt"), sorted(names));
	}

	@Test
	public void jarNamesEntriesFromTheFolderGiven() throws Exception {
		File jar = new File(tmp.getRoot(), "out.jar");
		new JarZipper(new ZipParameter()).zip(folder().getPath(), jar.getPath());
		List<String> names = new ArrayList<>();
		try (JarFile jarFile = new JarFile(jar)) {
			jarFile.stream().forEach(e -> names.add(e.getName()));
		}
		assertEquals(List.of("a.txt", "sub/b.txt"), sorted(names));
	}

	@Test
	public void tarUnzipOfAFolderTakesEveryEntryUnderIt() throws Exception {
		File tar = new File(tmp.getRoot(), "in.tar");
		try (TarOutputStream out = new TarOutputStream(new FileOutputStream(tar))) {
			for (String name : new String[] { "d/x.txt", "d/y.txt", "e.txt" }) {
				TarEntry entry = new TarEntry(name);
				entry.setSize(1);
				out.putNextEntry(entry);
				out.write('1');
				out.closeEntry();
			}
		}
		File dest = tmp.newFolder("dest");
		new TarZipper(new ZipParameter()).unZip(tar.getPath(), Collections.singletonList("d/"), dest.getPath());
		assertTrue(new File(dest, "d/x.txt").isFile());
		assertTrue(new File(dest, "d/y.txt").isFile());
		assertFalse(new File(dest, "e.txt").exists());
		// the caller's list stays as it was
		List<String> list = new ArrayList<>(List.of("d/"));
		File dest2 = tmp.newFolder("dest2");
		new TarZipper(new ZipParameter()).unZip(tar.getPath(), list, dest2.getPath());
		assertTrue(new File(dest2, "d/y.txt").isFile());
		assertFalse(new File(dest2, "e.txt").exists());
		assertEquals(List.of("d/"), list);
	}
}
