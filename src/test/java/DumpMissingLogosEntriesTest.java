/*
 * Tests DumpMissingLogosEntries by writing a missing-entries list into a temporary folder, running
 * the dump against the test OLIF input and comparing the XML it writes with entries cut from that
 * input's text. The helper dump stores the output file in the field xml, so each test reads xml
 * only after calling dump.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

  /**
   * Returns the whole entry holding the given canForm, from the nearest "<entry>" before it to the
   * end of the following "</entry>"; a canForm absent from the text makes at -1 and substring then
   * throws.
   */
  static String entry(String olif, String canForm)
  {
    int at = olif.indexOf("<canForm>" + canForm + "</canForm>");
    // The added 8 is the length of "</entry>", so the closing tag is kept.
    return olif.substring(olif.lastIndexOf("<entry>", at), olif.indexOf("</entry>", at) + 8);
  }

  private File xml;

  private boolean dump(String original, String listed) throws Exception
  {
    File missing = new File(dir.getRoot(), "missing.txt");
    Files.write(missing.toPath(), listed.getBytes("UTF8"));
    xml = new File(dir.getRoot(), "missing.xml");
    return new DumpMissingLogosEntries(original, missing.getPath(), xml.getPath()).run();
  }

  @Test
  public void copiesListedEntriesBetweenHeaderAndFooter() throws Exception
  {
    // Both listed words are in input file 2, so run reports success.
    assertTrue(dump(OlifCompare2Test.FILE2, "post, en\nwidget, en\n"));

    String out = OlifCompare2Test.read(xml);
    String in = OlifCompare2Test.read(new File(OlifCompare2Test.FILE2));
    // (?s) lets the dots cross line breaks; the header must carry a 14-digit creation stamp ending
    // in Z.
    assertTrue(out.matches("(?s)<\\?xml .*<header [^>]*CreaDate=\"\\d{14}Z\".*"));
    // Entries are copied in the order listed, each followed by a line break, after a blank line
    // that opens the body.
    assertTrue(out.contains(" <body>\n\n" + entry(in, "post") + "\n" + entry(in, "widget") + "\n </body>"));
    assertTrue(out.contains("<fileName>missing.xml</fileName>"));
    // Parsing the output proves it is well-formed XML and holds exactly the two entries.
    assertEquals(2, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("entry").getLength());
  }

  @Test
  public void skipsWordsNotInTheFileAndFailsWithoutTheFile() throws Exception
  {
    // "R&D" is how the dump holds the canForm written R&amp;D, so it is not found as written.
    assertTrue(dump(OlifCompare2Test.FILE2, "R&D, en\nwidget, en\n"));
    String out = OlifCompare2Test.read(xml);
    assertTrue(out.contains(" <body>\n\n" + entry(OlifCompare2Test.read(new File(OlifCompare2Test.FILE2)), "widget") + "\n </body>"));

    // run returns false when input file 2 does not exist.
    assertFalse(dump(new File(dir.getRoot(), "none.xml").getPath(), "widget, en\n"));
  }
}
