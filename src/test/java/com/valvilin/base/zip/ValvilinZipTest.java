package com.valvilin.base.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValvilinZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
