import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copies the entries listed in a missing-entries file out of input file 2 into a new OLIF file.
 */
public class DumpMissingLogosEntriesTest
{
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static String entry(String olif, String canForm)
  {
    int at = olif.indexOf("<canForm>" + canForm + "</canForm>");
    return olif.substring(olif.lastIndexOf("<entry>", at), olif.indexOf("</entry>", at) + 8);
  }

  @Test
  public void copiesListedEntriesBetweenHeaderAndFooter() throws Exception
  {
    File missing = dir.newFile("missing.txt");
    Files.write(missing.toPath(), "post, en\nwidget, en\n".getBytes("UTF8"));
    File xml = new File(dir.getRoot(), "missing.xml");
    assertTrue(new DumpMissingLogosEntries(OlifCompare2Test.FILE2, missing.getPath(), xml.getPath()).run());

    String out = OlifCompare2Test.read(xml);
    String in = OlifCompare2Test.read(new File(OlifCompare2Test.FILE2));
    assertTrue(out.matches("(?s)<\\?xml .*<header [^>]*CreaDate=\"\\d{14}Z\".*"));
    assertTrue(out.contains(" <body>\n\n" + entry(in, "post") + "\n" + entry(in, "widget") + "\n </body>"));
    assertTrue(out.contains("<fileName>missing.xml</fileName>"));
    assertEquals(2, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("entry").getLength());
  }
}
