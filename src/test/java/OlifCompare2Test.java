import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the comparison on two small OLIF files and reads the reports it writes.
 */
public class OlifCompare2Test
{
  static final String FILE1 = new File("src/test/resources/olif1.xml").getAbsolutePath();
  static final String FILE2 = new File("src/test/resources/olif2.xml").getAbsolutePath();

  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), "UTF8");
  }

  private File report(String name)
  {
    return new File(dir.getRoot(), name);
  }

  private void compare(boolean pos, boolean subj, boolean hyphens)
  {
    assertTrue(new OlifCompare2(FILE1, FILE2, report("missing.txt").getPath(), report("xfer.txt").getPath(),
                                pos ? report("pos.txt").getPath() : "", subj ? report("subj.txt").getPath() : "",
                                pos, subj, hyphens).run());
  }

  @Test
  public void reportsMissingEntriesAndTransfers() throws Exception
  {
    compare(false, false, false);
    assertTrue(read(new File("olif1_dump.txt")).contains("widget, en, noun, MM-PUR, Bauteil, de, noun, MM-PUR\n"));
    // "FAS(R)" matches "FAS"; without the options, post and ledger match too; "e-mail" is not "e mail".
    assertEquals("e mail, en\nwidget, en\n", read(report("missing.txt")));
    String xfer = read(report("xfer.txt"));
    assertTrue(xfer.contains("Canonical Form: invoice\nTransfer found in Input file 2: Rechnung, de, noun, SD-BIL"));
    assertEquals(1, xfer.split("Canonical Form").length - 1);
  }

  @Test
  public void fuzzyMismatchesCountAsMissing() throws Exception
  {
    compare(true, true, true);
    assertEquals("post, en\nledger, en\nwidget, en\n", read(report("missing.txt")));
    assertEquals("Input file 2: post, verb, FI-GL, en, buchen, de\nInput file 1: post, noun, FI-GL, en, Beleg, de\n\n",
                 read(report("pos.txt")));
    // FAS-RAS -> CRN-CRS is listed in the workbook, so FAS is not a subject mismatch.
    assertEquals("Input file 2: ledger, CO-OM, noun, en, Hauptbuch, de\nInput file 1: ledger, FI-GL, noun, en, Hauptbuch, de\n\n",
                 read(report("subj.txt")));
  }
}
