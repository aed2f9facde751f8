/*
 * Builds a single Swing window for comparing two OLIF files: one GridBagLayout panel of input
 * paths, match checkboxes, an output folder and output file names, all wired to one listener. Each
 * button and the two optional checkboxes carry an action command string that actionPerformed
 * dispatches on. Browse dialogs remember their last path in small text files in the working
 * directory, read back by getLastFile and written by writeLastDirectory. Compare checks the fields
 * in a fixed order and builds output paths under the chosen folder. It then runs OlifCompare2 and,
 * only if that succeeds, DumpMissingLogosEntries, and reports the outcome in a message dialog.
 */
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The panel is its own ActionListener; each control that needs a response registers this panel and
 * sets an action command that actionPerformed matches by exact string.
 */
public class OlifCompareGUI extends JPanel
                        implements ActionListener
{
  //display components
  protected JLabel lbl_input1, lbl_input2, lbl_match, lbl_match_can, lbl_match_lang, lbl_match_pos,
                   lbl_match_subj, lbl_output_dir, lbl_fuzzy_pos, lbl_fuzzy_pos_file, lbl_fuzzy_subj,
                   lbl_fuzzy_subj_file, lbl_fuzzy_tarCan, lbl_fuzzy_tarCan_file, lbl_output_files, lbl_input_files,
                   lbl_missing_entries, lbl_missing_entries_file, lbl_missing_transfers, 
                   lbl_missing_transfers_file, spacer1, spacer2, spacer3, spacer4, spacer5, spacer6,
                   spacer7, spacer8, lbl_title;
  protected JTextArea ta_title, ta_intro;
  protected JTextField tf_input1, tf_input2, tf_output_dir, tf_fuzzy_pos_file, tf_fuzzy_subj_file, 
                       tf_fuzzy_tarCan_file, tf_missing_entries, tf_missing_transfers;
  /**
   * A new chooser is created on each Browse click, seeded from the path remembered for that field.
   */
  protected JFileChooser fc_input1, fc_input2, fc_output;
  /**
   * cb_match_can and cb_match_lang start ticked and disabled, so those two criteria stay on; only
   * part of speech, subject area and hyphen handling are user choices passed to the comparison.
   */
  protected JCheckBox cb_match_can, cb_match_lang, cb_match_pos, cb_match_subj, cb_ignore_hyphens;
  protected JButton btn_input1, btn_input2, btn_output_dir, btn_compare;
  //default values
  protected String DEFAULT_INPUT1 = "";
  protected String DEFAULT_INPUT2 = "";
  protected String DEFAULT_OUTPUT = "";
  /**
   * These hold the paths the comparison uses; they change only when a Browse dialog is approved,
   * and Compare checks them before running.
   */
  protected String input1File, input2File, output_dir;

  /**
   * Builds the form row by row with one reused GridBagConstraints; gbl.setConstraints stores a
   * copy when each component is added, so later changes to c affect only components added
   * afterwards.
   */
  public OlifCompareGUI()
  {
    input1File = DEFAULT_INPUT1;
    input2File = DEFAULT_INPUT2;
    output_dir = DEFAULT_OUTPUT;
    GridBagLayout gbl = new GridBagLayout();
    this.setLayout(gbl);
    GridBagConstraints c = new GridBagConstraints();
    // With fill BOTH and weightx 1.0 every cell stretches across its share of the width, and
    // REMAINDER makes the next component end its row.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.insets = new Insets(10,2,0,2);

    //title
    tf_input1 = new JTextField(DEFAULT_INPUT1, 40);
    tf_input1.setEditable(false);
    lbl_title = new JLabel("OlifCompare");
    lbl_title.setFont(new Font("Verdana", Font.BOLD, 20));
    lbl_title.setHorizontalAlignment(SwingConstants.CENTER);
    gbl.setConstraints(lbl_title,c);
    this.add(lbl_title);

    //intro text
    ta_intro = new JTextArea("This is the OlifCompare program.  It compares two OLIF files and outputs multiple "
                           + "files to the user; Output files contain entries from Input file 2 that do not match "
                           + "entries in Input file 1 based on criteria selected by the user.  The criteria the user "
                           + "may stipulate include choosing whether or not to match on part of speech and/or subject"
                           + " area.  Please note: To get a thorough explanation of what each input and output file "
                           + "consists of, simply hold your mouse over the title of that field, and a description of "
                           + "that particular file will appear.", 6, 60);
    ta_intro.setEditable(false);
    ta_intro.setLineWrap(true);
    ta_intro.setWrapStyleWord(true);
    // The intro area takes the background of tf_input1, which is why that field is created before
    // the title; it is still non-editable here and is made editable only when it is placed in its
    // row.
    ta_intro.setBackground(tf_input1.getBackground());
    gbl.setConstraints(ta_intro,c);
    this.add(ta_intro);

    //Input Files label
    lbl_input_files = new JLabel("Input files");
    gbl.setConstraints(lbl_input_files, c);
    this.add(lbl_input_files);

    //input1
    c.gridwidth = 1;
    lbl_input1 = new JLabel("    Input file 1:");
    lbl_input1.setToolTipText("This file will be compared with Input file 2 to identify entries in Input file 2 "
                            + "that are unfound or inconsistent with entries in this file.");
    gbl.setConstraints(lbl_input1,c);
    this.add(lbl_input1);
    // The text field spans four columns, so each input row is a label (1 column), the field (4
    // columns) and a Browse button that ends the row.
    c.gridwidth = 4;
    // Undoes the setEditable(false) above, now that the background has been copied.
    tf_input1.setEditable(true);
    gbl.setConstraints(tf_input1,c);
    this.add(tf_input1);
    c.gridwidth = GridBagConstraints.REMAINDER;
    btn_input1 = new JButton("Browse");
    btn_input1.setActionCommand("Input1Browse");
    btn_input1.addActionListener(this);
    gbl.setConstraints(btn_input1, c);
    this.add(btn_input1);

    //input2
    c.gridwidth = 1;
    lbl_input2 = new JLabel("    Input file 2:");
    lbl_input2.setToolTipText("This file will be compared with Input file 1 to identify entries in this file "
                            + "that are unfound or inconsistent with entries in Input file 1.");
    gbl.setConstraints(lbl_input2,c);
    this.add(lbl_input2);
    c.gridwidth = 4;
    tf_input2 = new JTextField(DEFAULT_INPUT2, 40);
    gbl.setConstraints(tf_input2,c);
    this.add(tf_input2);
    c.gridwidth = GridBagConstraints.REMAINDER;
    btn_input2 = new JButton("Browse");
    btn_input2.setActionCommand("Input2Browse");
    btn_input2.addActionListener(this);
    gbl.setConstraints(btn_input2, c);
    this.add(btn_input2);

    //match label
    c.gridwidth = 1;
    lbl_match = new JLabel("Match on:");
    lbl_match.setHorizontalAlignment(SwingConstants.LEFT);
    gbl.setConstraints(lbl_match, c);
    this.add(lbl_match);

    //cb_match_can
    c.gridwidth = 1;
    cb_match_can = new JCheckBox("canonical form", true);
    cb_match_can.setEnabled(false);
    gbl.setConstraints(cb_match_can, c);
    this.add(cb_match_can);

    //cb_match_lang
    cb_match_lang = new JCheckBox("language", true);
    cb_match_lang.setEnabled(false);
    gbl.setConstraints(cb_match_lang, c);
    this.add(cb_match_lang);

    //cb_match_pos
    cb_match_pos = new JCheckBox("part of speech");
    // "cbPOS" and "cbSubj" both lead to the same branch in actionPerformed, which toggles whether
    // the matching fuzzy-output name field can be edited.
    cb_match_pos.setActionCommand("cbPOS");
    cb_match_pos.addActionListener(this);
    gbl.setConstraints(cb_match_pos, c);
    this.add(cb_match_pos);

    //cb_match_subj
    c.gridwidth = 1;
    cb_match_subj = new JCheckBox("subject area");
    cb_match_subj.setActionCommand("cbSubj");
    cb_match_subj.addActionListener(this);
    gbl.setConstraints(cb_match_subj, c);
    this.add(cb_match_subj);
    
    //spacer1
    c.gridwidth = GridBagConstraints.REMAINDER;
    // An empty label with REMAINDER closes the checkbox row, so the options row starts on a new
    // line.
    spacer1 = new JLabel("");
    gbl.setConstraints(spacer1, c);
    this.add(spacer1);
    
    //spacer7 & cb_ignore_hyphens
    c.gridwidth = 1;
    spacer7 = new JLabel("   Options:");
    gbl.setConstraints(spacer7, c);
    this.add(spacer7);

    cb_ignore_hyphens = new JCheckBox("Ignore hyphens");
    gbl.setConstraints(cb_ignore_hyphens, c);
    this.add(cb_ignore_hyphens);

    //spacer8
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer8 = new JLabel("");
    gbl.setConstraints(spacer8, c);
    this.add(spacer8);
    
    //Output Files label
    c.insets = new Insets(20,2,0,2);
    // The larger top inset of 20 sets the output section apart; the inset goes back to 10 for the
    // rows that follow.
    lbl_output_files = new JLabel("Output files");
    gbl.setConstraints(lbl_output_files,c);
    this.add(lbl_output_files);

    //output_dir
    c.insets = new Insets(10,2,0,2);
    c.gridwidth = 1;
    lbl_output_dir = new JLabel("    Directory:");
    lbl_output_dir.setToolTipText("This is the directory (folder) in which the output files that are generated will be placed.");
    gbl.setConstraints(lbl_output_dir, c);
    this.add(lbl_output_dir);
    c.gridwidth = 4;
    tf_output_dir = new JTextField(DEFAULT_OUTPUT, 40);
    tf_output_dir.setHorizontalAlignment(SwingConstants.LEFT);
    gbl.setConstraints(tf_output_dir,c);
    this.add(tf_output_dir);
    c.gridwidth = GridBagConstraints.REMAINDER;
    btn_output_dir = new JButton("Browse");
    btn_output_dir.setActionCommand("OutputBrowse");
    btn_output_dir.addActionListener(this);
    gbl.setConstraints(btn_output_dir, c);
    this.add(btn_output_dir);

    //missing entries
    c.gridwidth = 2;
    // Each output row is a two-column description, a one-column "File:" label, a two-column name
    // field, and an empty REMAINDER label that ends the row.
    lbl_missing_entries = new JLabel("    Entries not found in Input file 1");
    lbl_missing_entries.setToolTipText("This output file is in OLIF format, and consists of the "
                                     + "entries that are present in Input File 2, but do not have "
                                     + "a match in Input File 1.");
    gbl.setConstraints(lbl_missing_entries, c);
    this.add(lbl_missing_entries);
    c.gridwidth = 1;
    lbl_missing_entries_file = new JLabel("File:");
    lbl_missing_entries_file.setHorizontalAlignment(SwingConstants.RIGHT);
    gbl.setConstraints(lbl_missing_entries_file,c);
    this.add(lbl_missing_entries_file);
    c.gridwidth = 2;
    // The user types a bare file name here; Compare strips a trailing .xml or .txt and adds its
    // own extensions.
    tf_missing_entries = new JTextField("", 15);
    gbl.setConstraints(tf_missing_entries, c);
    this.add(tf_missing_entries);
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer2 = new JLabel("");
    gbl.setConstraints(spacer2, c);
    this.add(spacer2);

    //missing transfers
    c.gridwidth = 2;
    lbl_missing_transfers = new JLabel("    Entries match on source, transfer missing");
    lbl_missing_transfers.setToolTipText("This output file contains matching entries from both input files, where "
                                       + "the source entry in Input File 1 does not have a transfer, but the "
                                       + "source entry in Input File 2 does.");
    gbl.setConstraints(lbl_missing_transfers,c);
    this.add(lbl_missing_transfers);
    c.gridwidth = 1;
    lbl_missing_transfers_file = new JLabel("File:");
    lbl_missing_transfers_file.setHorizontalAlignment(SwingConstants.RIGHT);
    gbl.setConstraints(lbl_missing_transfers_file, c);
    this.add(lbl_missing_transfers_file);
    c.gridwidth = 2;
    tf_missing_transfers = new JTextField("", 15);
    gbl.setConstraints(tf_missing_transfers, c);
    this.add(tf_missing_transfers);
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer3 = new JLabel("");
    gbl.setConstraints(spacer3, c);
    this.add(spacer3);

    //fuzzy pos
    c.gridwidth = 2;
    lbl_fuzzy_pos = new JLabel("    Fuzzy matches on part of speech");
    lbl_fuzzy_pos.setHorizontalAlignment(SwingConstants.LEFT);
    lbl_fuzzy_pos.setToolTipText("This output file contains entries from the input files that match on all "
                               + "matching criteria (src canonical form, src language, and optionally src "
                               + "subject area) except for part of speech.");
    gbl.setConstraints(lbl_fuzzy_pos,c);
    this.add(lbl_fuzzy_pos);
    c.gridwidth = 1;
    lbl_fuzzy_pos_file = new JLabel("File:");
    lbl_fuzzy_pos_file.setHorizontalAlignment(SwingConstants.RIGHT);
    gbl.setConstraints(lbl_fuzzy_pos_file, c);
    this.add(lbl_fuzzy_pos_file);
    c.gridwidth = 2;
    tf_fuzzy_pos_file = new JTextField("", 15);
    // Starts non-editable and becomes editable only while "part of speech" is ticked; Compare
    // requires a name here only in that case.
    tf_fuzzy_pos_file.setEditable(false);
    gbl.setConstraints(tf_fuzzy_pos_file, c);
    this.add(tf_fuzzy_pos_file);
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer4 = new JLabel("");
    gbl.setConstraints(spacer4, c);
    this.add(spacer4);

    //fuzzy_subj
    c.gridwidth = 2;
    lbl_fuzzy_subj = new JLabel("    Fuzzy matches on subject field");
    lbl_fuzzy_subj.setHorizontalAlignment(SwingConstants.LEFT);
    lbl_fuzzy_subj.setToolTipText("This output file contains entries from the input files that match on all "
                                + "matching criteria (src canonical form, src language, and optionally src "
                                + "part of speech) except for subject area.");
    gbl.setConstraints(lbl_fuzzy_subj,c);
    this.add(lbl_fuzzy_subj);
    c.gridwidth = 1;
    lbl_fuzzy_subj_file = new JLabel("File:");
    lbl_fuzzy_subj_file.setHorizontalAlignment(SwingConstants.RIGHT);
    gbl.setConstraints(lbl_fuzzy_subj_file, c);
    this.add(lbl_fuzzy_subj_file);
    c.gridwidth = 2;
    tf_fuzzy_subj_file = new JTextField("", 15);
    // Editable only while "subject area" is ticked, mirroring the part-of-speech field above.
    tf_fuzzy_subj_file.setEditable(false);
    gbl.setConstraints(tf_fuzzy_subj_file, c);
    this.add(tf_fuzzy_subj_file);
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer5 = new JLabel("");
    gbl.setConstraints(spacer5, c);
    this.add(spacer5);

    //fuzzy_tarCan
    c.gridwidth = 2;
    lbl_fuzzy_tarCan = new JLabel("    Fuzzy matches on target canonical form");
    lbl_fuzzy_tarCan.setHorizontalAlignment(SwingConstants.LEFT);
    gbl.setConstraints(lbl_fuzzy_tarCan,c);
    this.add(lbl_fuzzy_tarCan);
    c.gridwidth = 1;
    lbl_fuzzy_tarCan_file = new JLabel("File:");
    lbl_fuzzy_tarCan_file.setHorizontalAlignment(SwingConstants.RIGHT);
    gbl.setConstraints(lbl_fuzzy_tarCan_file, c);
    this.add(lbl_fuzzy_tarCan_file);
    c.gridwidth = 2;
    tf_fuzzy_tarCan_file = new JTextField("", 15);
    tf_fuzzy_tarCan_file.setEditable(false);
    gbl.setConstraints(tf_fuzzy_tarCan_file, c);
    this.add(tf_fuzzy_tarCan_file);
    c.gridwidth = GridBagConstraints.REMAINDER;
    spacer5 = new JLabel("");
    gbl.setConstraints(spacer5, c);
    this.add(spacer5);

    //compare button
    c.insets = new Insets(10,2,20,2);
    // spacer6 fills the first five columns so the Compare button sits at the right end of its row;
    // the bottom inset of 20 leaves space under it.
    c.gridwidth = 5;
    spacer6 = new JLabel("");
    gbl.setConstraints(spacer6,c);
    this.add(spacer6);
    c.gridwidth = GridBagConstraints.REMAINDER;
    btn_compare = new JButton("Compare");
    btn_compare.setActionCommand("Compare");
    btn_compare.addActionListener(this);
    gbl.setConstraints(btn_compare, c);
    this.add(btn_compare);
  }

  /**
   * Dispatches on the action command string set in the constructor. All work, including the
   * comparison, runs on the event-dispatch thread, so the window does not respond until the branch
   * returns.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if ("Input1Browse".equals(evt.getActionCommand())) 
    {
      // Opens at the last chosen location; getLastFile returns the stored line, or "" when
      // input1.txt can't be read. When given a file path, JFileChooser opens in that file's parent
      // folder.
      fc_input1 = new JFileChooser(getLastFile("input1.txt"));
      // showOpenDialog blocks until the dialog closes; any result other than APPROVE_OPTION
      // (cancel or error) leaves the current path unchanged.
      int and_the_winner_is = fc_input1.showOpenDialog(this);  
      if (and_the_winner_is == JFileChooser.APPROVE_OPTION)
      {
        input1File = fc_input1.getSelectedFile().getAbsolutePath();
        tf_input1.setText(input1File);
        // Stores the full file path so the next Browse for input 1 opens in the same place.
        writeLastDirectory("input1.txt", input1File);
      }
    }    
    
    else if ("Input2Browse".equals(evt.getActionCommand())) 
    {
      // Input 2 keeps its own remembered path in input2.txt, separate from input 1.
      fc_input2 = new JFileChooser(getLastFile("input2.txt"));
      int and_the_winner_is = fc_input2.showOpenDialog(this);  
      if (and_the_winner_is == JFileChooser.APPROVE_OPTION)
      {
        input2File = fc_input2.getSelectedFile().getAbsolutePath();
        tf_input2.setText(input2File);
        writeLastDirectory("input2.txt", input2File);
      }
    }

    else if ("OutputBrowse".equals(evt.getActionCommand())) 
    {
      fc_output = new JFileChooser(getLastFile("output.txt"));
      // Only folders can be chosen, so output_dir always names a directory when set here.
      fc_output.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int and_the_winner_is = fc_output.showOpenDialog(this);  
      if (and_the_winner_is == JFileChooser.APPROVE_OPTION)
      {
        output_dir = fc_output.getSelectedFile().getAbsolutePath();
        tf_output_dir.setText(output_dir);
        writeLastDirectory("output.txt", output_dir);
      }
    }
    
    else if ("cbPOS".equals(evt.getActionCommand()) || "cbSubj".equals(evt.getActionCommand())) 
    {
      // Both checkboxes share this branch and both fields are re-synced on either click, so each
      // field's editable state matches its checkbox.
      if (cb_match_pos.isSelected())
        tf_fuzzy_pos_file.setEditable(true);
      else
      {
        tf_fuzzy_pos_file.setEditable(false);
      }
      if (cb_match_subj.isSelected())
        tf_fuzzy_subj_file.setEditable(true);
      else
        tf_fuzzy_subj_file.setEditable(false);
    }

    else if ("Compare".equals(evt.getActionCommand())) 
    {
      // All four name fields are read; the fuzzy names are checked and used only when their
      // checkbox is ticked.
      String str_missing = tf_missing_entries.getText();
      String str_xfer = tf_missing_transfers.getText();
      String str_fuzzy_pos = tf_fuzzy_pos_file.getText();
      String str_fuzzy_subj = tf_fuzzy_subj_file.getText();
      // These flags feed the checks below, which stop at the first missing value in the order
      // input 1, input 2, output folder, missing-entries name, missing-transfers name, then each
      // ticked fuzzy name, and show one message for it.
      boolean cb_pos = cb_match_pos.isSelected(), cb_subj = cb_match_subj.isSelected();
      // Strips a four-character extension so the base name can take both .txt and .xml later:
      // "missing.xml" becomes "missing", then "missing.txt" and "missing.xml". endsWith is
      // case-sensitive, so "MISSING.XML" is kept whole and gets ".txt" added.
      if (str_missing.endsWith(".xml") || str_missing.endsWith(".txt"))
        str_missing = str_missing.substring(0, str_missing.length() - 4);
      if (str_xfer.endsWith(".xml") || str_xfer.endsWith(".txt"))
        str_xfer = str_xfer.substring(0, str_xfer.length() - 4);
      // The fuzzy files are always .txt, so a trailing .txt is cut before it is added again.
      if (str_fuzzy_pos.endsWith(".txt"))
        str_fuzzy_pos = str_fuzzy_pos.substring(0, str_fuzzy_pos.length() - 4);
      if (str_fuzzy_subj.endsWith(".txt"))
        str_fuzzy_subj = str_fuzzy_subj.substring(0, str_fuzzy_subj.length() - 4);
      //validation
      if (input1File.equals(""))
        JOptionPane.showMessageDialog(this, "You need to specify the first input file.  Click the Browse button and choose the file.");
      else if (input2File.equals(""))
        JOptionPane.showMessageDialog(this, "You need to specify the second input file.  Click the Browse button and choose the file.");
      else if (output_dir.equals(""))
        JOptionPane.showMessageDialog(this, "You need to specity the directory for your output files.  Click the browse button and choose a folder.");
      else if (str_missing.equals(""))
        JOptionPane.showMessageDialog(this, "Please specify a file name for Missing Entries.");
      else if (str_xfer.equals(""))
        JOptionPane.showMessageDialog(this, "Please specify a file name for Missing Transfers.");
      else if (cb_pos && str_fuzzy_pos.equals(""))
        JOptionPane.showMessageDialog(this, "You have chosen to match on part of speech.  Please specify a file for which to output the fuzzy matches on part of speech.");
      else if (cb_subj && str_fuzzy_subj.equals(""))
        JOptionPane.showMessageDialog(this, "You have chosen to match on subject area.  Please specify a file for which to output the fuzzy matches on subject area.");
      else //success!
      {
        // Folder and file name are joined with the platform's separator.
        String pathMissing = output_dir + File.separator + str_missing;
        // With folder /out and name "xfer" this gives /out/xfer (using the platform separator);
        // ".txt" is added when it is passed to OlifCompare2.
        String pathXfer = output_dir + File.separator + str_xfer;
        String pathFuzzyPos, pathFuzzySubj;
        // An unticked fuzzy output gets an empty path, passed alongside a false flag for that
        // criterion.
        if (cb_match_pos.isSelected())
          pathFuzzyPos = output_dir + File.separator + str_fuzzy_pos + ".txt";
        else
          pathFuzzyPos = "";
        if (cb_match_subj.isSelected())
          pathFuzzySubj = output_dir + File.separator + str_fuzzy_subj + ".txt";
        else
          pathFuzzySubj = "";
        // The message dialog is modal, so the comparison starts only after the user clicks OK.
        JOptionPane.showMessageDialog(this, "Note: Comparison may take several minutes.  Please click OK to continue.");
        // Arguments in order: both inputs, the missing-entries and missing-transfers .txt paths,
        // the two fuzzy paths, then the part-of-speech, subject and ignore-hyphens flags.
        OlifCompare2 comparer = new OlifCompare2(input1File, input2File, pathMissing + ".txt", pathXfer + ".txt", pathFuzzyPos, pathFuzzySubj, cb_match_pos.isSelected(), cb_match_subj.isSelected(), cb_ignore_hyphens.isSelected());
        // When run() returns false, only the failure message is shown and the second step is
        // skipped.
        if (!comparer.run())
          JOptionPane.showMessageDialog(this, "The comparison failed.  Check to make sure that you are providing valid Olif (.xml) files as inputs.");
        else
        {
          // Runs only after a successful comparison. It is given input 2, the missing-entries .txt
          // path just passed to OlifCompare2, and an .xml path with the same base name.
          DumpMissingLogosEntries dumper = new DumpMissingLogosEntries(input2File, pathMissing + ".txt", pathMissing + ".xml");
          if (dumper.run())
            JOptionPane.showMessageDialog(this, "The comparison succeeded!!");
          else
            JOptionPane.showMessageDialog(this, "The comparison failed.  Check to make sure that you don't have any of the files you are trying to create open already.  This is the most likely cause of this problem.  Any files that were created should not be used.");
        }
      }
    }
  }
  
  /**
   * Replaces the contents of the named file, resolved against the working directory, with the
   * single path and no newline, so getLastFile reads the whole value back as the first line.
   */
  private void writeLastDirectory(String file, String prevDir)
  {
    try
    {
      // FileWriter without the append flag truncates any earlier content.
      FileWriter writer = new FileWriter(file);
      writer.write(prevDir, 0, prevDir.length());
      writer.close();
    }
    catch (Exception e)
    {
      // On failure only a dialog appears; the path just chosen is still used for this session.
      JOptionPane.showMessageDialog(this, "An error occurred. Please alert the developer immediately to fix.");
    }
  }

  /**
   * Returns the first line of the named file. This is null when the file is empty, because
   * readLine hits the end of the stream, and "" on any exception, such as the file not existing on
   * first run.
   */
  private String getLastFile(String file)
  {
    BufferedReader br = null;
    String returnStr = "";
    try
    {
      br = new BufferedReader(new FileReader(file));
      returnStr = br.readLine();
      br.close();
      return returnStr;
    }
    catch (Exception e) {return "";}
  }

  /**
   * Must run on the event-dispatch thread; main arranges that through invokeLater.
   */
  private static void createAndShowGUI() 
  {
      //Make sure we have nice window decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);

      //Create and set up the window.
      JFrame frame = new JFrame("OlifCompare");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      // The window cannot be resized; pack sizes it to the preferred size of the grid.
      frame.setResizable(false);

      //Create and set up the content pane.
      OlifCompareGUI newContentPane = new OlifCompareGUI();
      newContentPane.setOpaque(true); //content panes must be opaque
      frame.setContentPane(newContentPane);

      //Display the window.
      frame.pack();
      frame.setVisible(true);
  }

  /**
   * invokeLater returns at once, so main ends while the event-dispatch thread keeps the program
   * running until the window is closed.
   */
  public static void main(String[] args) 
  {
      //Schedule a job for the event-dispatching thread:
      //creating and showing this application's GUI.
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              createAndShowGUI();
          }
      });
  }
}
