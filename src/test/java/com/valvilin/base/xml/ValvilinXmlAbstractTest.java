package com.valvilin.base.xml;

import static org.junit.Assert.assertEquals;

import com.valvilin.base.error.ValvilinXmlException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValvilinXmlAbstractTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Only what ValvilinXmlAbstract itself does; the document operations do nothing. */
	static class PlainXml extends ValvilinXmlAbstract {

		PlainXml(ValvilinXmlParameter para) {
			super(para);
		}

		@Override protected void openXml() {}
		@Override public void create() throws ValvilinXmlException {}
		@Override public void create(String xmlName) throws ValvilinXmlException {}
		@Override public void create(String xmlName, String rootName) throws ValvilinXmlException {}
		@Override public String asXML() { return null; }
		@Override public void save() {}
		@Override public void addElement(String rootPath) {}
		@Override public void addElement(String rootPath, String asName) {}
		@Override public void addElement(String rootPath, String asName, String text) {}
		@Override public void addElement(String rootPath, String asName, String text, String defaultText) {}
		@Override public void addElement(String rootPath, String asName, String text, String defaultText, String elementOrder) {}
		@Override public void addElement(String rootPath, String asName, String name, Map<String, Object> attribs) {}
		@Override public void addElement(String rootPath, String asName, int size, String text) {}
		@Override public void addElement(String rootPath, String asName, int size, String text, String defaultText) {}
		@Override public void addElement(String rootPath, String asName, int size, String text, String defaultText, String elementOrder) {}
		@Override public void addElement(String rootPath, String asName, Map<String, Object> attribs) {}
		@Override public void addElement(String rootPath, String asName, int size, Map<String, Object> attribs) {}
		@Override public void addElement(String rootPath, String asName, int size, String text, Map<String, Object> attribs) {}
		@Override public void updateElement(String eleName, String text) {}
		@Override public void updateElement(String eleName, String asName, String text) {}
		@Override public void updateElement(String eleName, String asName, String text, String defaultText) {}
		@Override public void updateElement(String eleName, Map<String, Object> attribs) {}
		@Override public void updateElement(String eleName, String asName, Map<String, Object> attribs) {}
		@Override public void updateElement(String eleName, int size, String text) {}
		@Override public void updateElement(String eleName, int size, String text, String defaultText) {}
		@Override public void updateElement(String eleName, int size, String text, String defaultText, String elementOrder) {}
		@Override public void updateElement(String eleName, int size, Map<String, Object> attribs) {}
		@Override public void updateElement(String eleName, int size, String text, Map<String, Object> attribs) {}
		@Override public List<String> getAllPath() { return null; }
		@Override public boolean hasElement(String xPath) { return false; }
		@Override public boolean hasElement(String xPath, int size) throws ValvilinXmlException { return false; }
		@Override public void renameRoot(String newName) {}
		@Override public void renameElement(String ele, String namespace, String newName) {}
		@Override public void renameElement(String ele, String namespace, int size, String newName) {}
		@Override public String getElementText(String xPath) { return null; }
		@Override public String getElementText(String xPath, int size) { return null; }
		@Override public int getChildSize(String xPath) { return 0; }
		@Override public int getChildSize(String xPath, int size) { return 0; }
		@Override public int getChildTreeSize(String xPath) { return 0; }
		@Override public int getChildTreeSize(String xPath, int size) { return 0; }
		@Override public Map<String, Object> getAttribs(String xPath) { return null; }
		@Override public Map<String, Object> getAttribs(String xPath, int size) { return null; }
		@Override public boolean deleteElement(String xPath) { return false; }
		@Override public boolean deleteElement(String xPath, int size) { return false; }
		@Override public boolean deleteElementText(String xPath, int size) { return false; }
		@Override public boolean deleteElementTexst(String xPath) { return false; }
		@Override public boolean deleteElementAttrib(String xPath, String name) { return false; }
		@Override public boolean deleteElementAttrib(String xPath, int size, String name) { return false; }
		@Override public boolean deleteElementAttrib(String xPath, int size, List<String> list) { return false; }
	}

	@Test
	public void encodeIsTheOneTheFileDeclares() throws Exception {
		File file = tmp.newFile("gbk.xml");
		Files.write(file.toPath(), "<?xml version=\"1.0\" encoding=\"GBK\"?>\n<root>中</root>\n".getBytes("GBK"));
		ValvilinXmlParameter para = new ValvilinXmlParameter();
		para.setFileName(file.getPath());
		assertEquals("gbk", new PlainXml(para).getEncode());
	}

	@Test
	public void encodeSetOrUndeclaredStaysAsBefore() throws Exception {
		File file = tmp.newFile("plain.xml");
		Files.write(file.toPath(), "<root>a</root>\n".getBytes(StandardCharsets.UTF_8));
		ValvilinXmlParameter para = new ValvilinXmlParameter();
		para.setFileName(file.getPath());
		assertEquals(System.getProperty("file.encoding"), new PlainXml(para).getEncode());
		para.setCharset("UTF-16");
		assertEquals("UTF-16", new PlainXml(para).getEncode());
	}
}
