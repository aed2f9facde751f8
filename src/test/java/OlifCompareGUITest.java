/*
 * Opens the real application window through main, finds its JFrame among the showing windows and
 * uses its content pane as the OlifCompareGUI, so tests reach its fields and buttons directly.
 * Clicks that open modal dialogs are queued with invokeLater, leaving the test thread free to poll
 * for the dialog and answer it. Reports go into a temporary folder, while Browse choices are
 * checked in files written to the working directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window that OlifCompareGUI.main opens and answers its dialogs. It needs a display.
 */
public class OlifCompareGUITest
{
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  private JFrame frame;
  private OlifCompareGUI gui;

  @Before
  public void start() throws Exception
  {
    OlifCompareGUI.main(new String[0]);
    frame = (JFrame) showing(JFrame.class);
    gui = (OlifCompareGUI) frame.getContentPane();
  }

  @After
  public void close()
  {
    frame.dispose();
  }

  static Window showing(Class<? extends Window> type) throws Exception
  {
    // Polls 600 times at 50 ms, about 30 seconds; the sleep sits in the update part, so the first
    // check runs at once.
    for (int i = 0; i < 600; i++, Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return w;
    throw new AssertionError("no " + type.getSimpleName() + " showing");
  }

  /**
   * Clicks the button on the event-dispatch thread without waiting and returns what the dialog it
   * opens holds.
   */
  static Object click(JButton button) throws Exception
  {
    // invokeAndWait would block the test thread until the modal dialog closed, and only this
    // thread closes it.
    SwingUtilities.invokeLater(button::doClick);
    // Component 0 is the JFileChooser or JOptionPane that the dialog shows.
    return ((JDialog) showing(JDialog.class)).getContentPane().getComponent(0);
  }

  /**
   * Reads the message of the dialog that is showing and closes it with OK.
   */
  static String answer() throws Exception
  {
    JOptionPane pane = (JOptionPane) ((JDialog) showing(JDialog.class)).getContentPane().getComponent(0);
    // Setting the pane's value ends the dialog as if OK were pressed.
    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
    return (String) pane.getMessage();
  }

  private void choose(JButton button, File choice) throws Exception
  {
    JFileChooser chooser = (JFileChooser) click(button);
    SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(choice); chooser.approveSelection(); });
    // The empty task runs only after the click handler, resumed once the chooser closed, has
    // finished, so its effects are visible to the asserts.
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Sets the paths as Browse would, and the report names, leaving the options as they are.
   */
  private void fill(String input1, String missing)
  {
    // Set directly, skipping the file choosers.
    gui.input1File = input1;
    gui.input2File = OlifCompare2Test.FILE2;
    gui.output_dir = dir.getRoot().getPath();
    gui.tf_missing_entries.setText(missing);
    gui.tf_missing_transfers.setText("xfer");
  }

  @Test
  public void mainOpensTheWindow()
  {
    assertEquals("OlifCompare", frame.getTitle());
    assertTrue(gui.ta_intro.getText().startsWith("This is the OlifCompare program."));
    assertEquals("Compare", gui.btn_compare.getText());
  }

  @Test
  public void browseShowsAndSavesTheChoice() throws Exception
  {
    File olif = dir.newFile("olif.xml");
    choose(gui.btn_input1, olif);
    assertEquals(olif.getPath(), gui.tf_input1.getText());
    // Browse saves the chosen path into input1.txt in the working directory.
    assertEquals(olif.getPath(), OlifCompare2Test.read(new File("input1.txt")));
    choose(gui.btn_output_dir, dir.getRoot());
    assertEquals(dir.getRoot().getPath(), OlifCompare2Test.read(new File("output.txt")));

    JFileChooser chooser = (JFileChooser) click(gui.btn_output_dir);
    assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.getFileSelectionMode());
    // The chooser opens in the directory saved by the previous Browse.
    assertEquals(dir.getRoot(), chooser.getCurrentDirectory());
    // Cancelling closes the dialog so the frame can be disposed cleanly.
    SwingUtilities.invokeAndWait(chooser::cancelSelection);
  }

  @Test
  public void matchOptionsSwitchTheirFuzzyFile() throws Exception
  {
    // Ticking part-of-speech matching makes only its fuzzy file editable; a second click undoes
    // it.
    SwingUtilities.invokeAndWait(gui.cb_match_pos::doClick);
    assertTrue(gui.tf_fuzzy_pos_file.isEditable());
    assertFalse(gui.tf_fuzzy_subj_file.isEditable());
    SwingUtilities.invokeAndWait(gui.cb_match_pos::doClick);
    assertFalse(gui.tf_fuzzy_pos_file.isEditable());
  }

  @Test
  public void compareRefusesMissingInput() throws Exception
  {
    click(gui.btn_compare);
    assertEquals("You need to specify the first input file.  Click the Browse button and choose the file.", answer());
    // A name of only ".txt" is refused as empty.
    fill(OlifCompare2Test.FILE1, ".txt");
    click(gui.btn_compare);
    assertEquals("Please specify a file name for Missing Entries.", answer());
    gui.tf_missing_entries.setText("missing");
    SwingUtilities.invokeAndWait(gui.cb_match_subj::doClick);
    click(gui.btn_compare);
    assertTrue(answer().startsWith("You have chosen to match on subject area."));
    // None of the refused runs wrote a report.
    assertEquals(0, dir.getRoot().list().length);
  }

  @Test
  public void compareWritesEveryReportIntoTheFolder() throws Exception
  {
    fill(OlifCompare2Test.FILE1, "missing.xml");
    SwingUtilities.invokeAndWait(gui.cb_match_pos::doClick);
    gui.tf_fuzzy_pos_file.setText("pos");
    gui.cb_ignore_hyphens.setSelected(true);
    click(gui.btn_compare);
    // Two dialogs follow in turn: a note before comparing, then the result.
    assertTrue(answer().startsWith("Note: Comparison may take several minutes."));
    assertEquals("The comparison succeeded!!", answer());

    // With part-of-speech matching and ignored hyphens but no subject matching, post is missing
    // and ledger is not.
    assertEquals("post, en\nwidget, en\n", OlifCompare2Test.read(new File(dir.getRoot(), "missing.txt")));
    assertTrue(OlifCompare2Test.read(new File(dir.getRoot(), "xfer.txt")).contains("invoice"));
    assertTrue(OlifCompare2Test.read(new File(dir.getRoot(), "pos.txt")).contains("post, verb"));
    assertTrue(OlifCompare2Test.read(new File(dir.getRoot(), "missing.xml")).contains("<fileName>missing.xml</fileName>"));
  }

  @Test
  public void malformedInputFailsAndTheWindowStays() throws Exception
  {
    File bad = dir.newFile("bad.xml");
    Files.write(bad.toPath(), "<olif><entry></olif>".getBytes("UTF8"));
    fill(bad.getPath(), "missing");
    click(gui.btn_compare);
    // Dismisses the note shown before the comparison starts.
    answer();
    assertTrue(answer().startsWith("The comparison failed.  Check to make sure that you are providing valid Olif"));
    assertTrue(frame.isShowing());
  }
}
