/*
 * A Swing window times an exam made of equal-length stations. The user enters a station count and
 * minutes per station, and the window counts down both the whole exam and the current station,
 * playing audio clips at each station change and at the warnings the user has ticked. A
 * javax.swing.Timer started in the constructor calls actionPerformed, and so checkTime, once a
 * second for the life of the window. The flags timingOn and paused decide whether a tick advances
 * the countdown or only refreshes the expected completion time. The four buttons drive start,
 * pause, resume and stop, which change those flags and the pause bookkeeping, while resetLabels
 * recomputes stationTimeMS and totalTimeMS from the text fields and puts every display back to its
 * starting state.
 */
package meldavo;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The window is also the Timer's ActionListener, so every tick lands in actionPerformed on the
 * event dispatch thread, the same thread that runs the button and field handlers; a tick and a
 * handler therefore never interleave partway through a method.
 */
public class MeldaVo extends javax.swing.JFrame implements ActionListener {
    /**
     * Set only by start. checkTime subtracts it from the present time, so the raw elapsed time
     * includes pauses until pausedMS is taken off.
     */
    private        long          firstStartTime;      // time in ms that start was first clicked
    private        long          totalTimeMS;         // length of total examination time  in ms
    /**
     * Grows only when resume adds a finished pause. A pause still in progress is not in it yet,
     * which is why the paused branch of checkTime adds now - pauseTimeMS itself.
     */
    private        long          pausedMS;            // total number of ms the test was paused
    private        long          pauseTimeMS;         // the time when the test was paused
    /**
     * The divisor for the station number, the time within the station and the station percent in
     * checkTime; resetLabels derives it from the minutes field.
     */
    private        long          stationTimeMS;       // amount of time in each station 
    private        int           numStations;         // number of stations in the examination
    /**
     * Each of these six flags is raised when its clip plays and cleared by resetPlayedFlags on
     * every station change and every reset, so each warning sounds at most once per station.
     */
    private        boolean       played10;            // Notification at 10 minutes remaining in station played?                  
    private        boolean       playedHalf;          // Notification when station half over played?                  
    private        boolean       played5;             // Notification at 5 minutes remaining in station played?                  
    private        boolean       played2;             // Notification at 2 minutes remaining in station played?                  
    private        boolean       played1;             // Notification at 1 minute remaining in station played?                  
    private        boolean       played30;            // Notification at 30 seconds remaining in station played?                  
    /**
     * Created and started in the constructor and never stopped; its ticks run while idle, counting
     * and paused alike.
     */
    private        Timer         timer;               // invoke actionPerformed every second
    /**
     * Every time display goes through this one formatter; the constructor's
     * setMinimumIntegerDigits(2) makes 5 print as "05".
     */
    private final  NumberFormat  format = NumberFormat.getNumberInstance();   // format for the timers
    /**
     * setCBSelection reads and returns these saved states, and the CB_* click handlers copy each
     * box's state into its field, so a choice survives the box being disabled and re-enabled.
     */
    private        boolean       wasSelected10;       // 10 minute notification selected even after
                                                      // check box disappears when time per station < 10 min
    private        boolean       wasSelected5;        // 5 minute notification selected even after
                                                      // check box disappears when time per station < 5 min
    private        boolean       wasSelected2;        // 2 minute notification selected even after
                                                      // check box disappears when time per station < 2 min
    private        boolean       wasSelected1;        // 1 minute notification selected even after
                                                      // check box disappears when time per station < 1 min
    private        boolean       wasSelected30;       // 30 second notification selected even after
                                                      // check box disappears when time per station < 0.5 min
    private        boolean       timingOn;            // Timing is running; cleared when stopped or
                                                      // test completes.
    private        boolean       paused;              // Timing paused; set when pausing, cleared when resuming

    // Constants to help with msec calculations
    private final static int SECOND = 1000;
    /**
     * 60000 ms.
     */
    private final static int MINUTE = SECOND * 60;
    /**
     * 3600000 ms. The hour/minute/second splits divide by this first and then work on the
     * remainders.
     */
    private final static int HOUR   = MINUTE * 60;
    /**
     * Creates new form TestTimer
     */
    public MeldaVo() {
        // Two-digit padding gives clock-style text, such as 0 h 2 min 5 s shown as 00:02:05 rather
        // than 0:2:5.
        format.setMinimumIntegerDigits(2);
        // Must run before resetLabels, which reads the text fields and writes the labels that only
        // exist once the components are built.
        initComponents();

        // No warning choice is saved at first. With the default 3.0 minutes, the 2, 1 and
        // 30-second boxes are enabled and restored to this false, while the 10 and 5-minute boxes
        // are disabled.
        wasSelected10 = false;
        wasSelected5  = false;
        wasSelected2  = false;
        wasSelected1  = false;
        wasSelected30 = false;
        // Idle until Start is pressed, so early ticks only refresh the completion time.
        timingOn      = false;
        paused        = false;
        
        // Parses the default field values (10 stations, 3.0 minutes) and fills every label, for
        // example a total of 00:30:00, before the first tick reads them.
        resetLabels();
        
        // One tick per SECOND (1000 ms), delivered to this object's actionPerformed.
        timer = new Timer(SECOND, this);
        // With zero initial delay the first tick runs as soon as the event queue reaches it, so
        // the completion time is shown at once rather than after a second.
        timer.setInitialDelay(0);
        // Stays running from here on; checkTime, not the timer, decides what each tick does.
        timer.start();
    } // TestTimer constructor

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two button groups keep the switch-message choice and the voice choice mutually
        // exclusive; the radio buttons join them further down.
        RBG_SwitchMessage = new javax.swing.ButtonGroup();
        RBG_Voices = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        TF_Num_Stations = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        TF_Station_Minutes = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        CB_Halfway = new javax.swing.JCheckBox();
        CB_10_Minutes = new javax.swing.JCheckBox();
        CB_5_Minutes = new javax.swing.JCheckBox();
        CB_2_Minutes = new javax.swing.JCheckBox();
        CB_1_Minute = new javax.swing.JCheckBox();
        CB_30_Seconds = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        RB_TimeToSwitch = new javax.swing.JRadioButton();
        RB_SwitchStationsNow = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        RB_Dave = new javax.swing.JRadioButton();
        RB_Laurel = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        Lbl_NumStationsLeft = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        Lbl_TotalTimeLeft = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        PB_StationTimeLeft = new javax.swing.JProgressBar();
        Lbl_StationTimeLeft = new javax.swing.JLabel();
        PB_ExamProgress = new javax.swing.JProgressBar();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        Lbl_CurrentStationNum = new javax.swing.JLabel();
        Lbl_ExamTimeElapsed = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        Lbl_ExamCompletionTime = new javax.swing.JLabel();
        PauseButton = new javax.swing.JButton();
        StartButton = new javax.swing.JButton();
        ResumeButton = new javax.swing.JButton();
        StopButton = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();

        // Closing the window ends the program, and the fixed size keeps the layout that pack
        // computes at the end.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        // The Timing panel holds the two inputs that resetLabels parses.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Timing", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        // Starts at 10 stations. The verifier is given the message "Integers only 1-99.", and
        // Enter or loss of focus calls resetLabels, so the displays follow whatever the field
        // holds.
        TF_Num_Stations.setText("10");
        TF_Num_Stations.setInputVerifier(new StationVerifier(TF_Num_Stations, "Integers only 1-99."));
        TF_Num_Stations.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TF_Num_StationsActionPerformed(evt);
            }
        });
        // Gaining focus selects all the text so typing replaces it; losing focus reapplies the
        // settings through resetLabels.
        TF_Num_Stations.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                TF_Num_StationsFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                TF_Num_StationsFocusLost(evt);
            }
        });

        jLabel1.setText("Number of stations:");

        jLabel2.setText("Minutes per station:");

        // Starts at 3.0 minutes per station, which resetLabels reads with Float.parseFloat, so
        // fractions such as 2.5 are accepted.
        TF_Station_Minutes.setText("3.0");
        TF_Station_Minutes.setInputVerifier(new MinutesVerifier(TF_Station_Minutes, "Real numbers >0 & <100."));
        TF_Station_Minutes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TF_Station_MinutesActionPerformed(evt);
            }
        });
        TF_Station_Minutes.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                TF_Station_MinutesFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                TF_Station_MinutesFocusLost(evt);
            }
        });

        // Each label sits beside its field on a shared text baseline, and both fields are fixed at
        // 52 pixels wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(TF_Num_Stations, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(TF_Station_Minutes, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(TF_Num_Stations, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(TF_Station_Minutes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Notification", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        // The Warnings panel nests inside the Notification panel, together with the switch-message
        // and voice panels.
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Warnings", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        // The halfway box has no listener and no saved state: setCBSelection never disables it,
        // since a halfway point exists for any station length.
        CB_Halfway.setText("Halfway");

        // Each timed warning box stores its state on click into the matching wasSelected field,
        // which is what resetLabels restores after it has disabled and re-enabled the box.
        CB_10_Minutes.setText("10 Minutes Left");
        CB_10_Minutes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_10_MinutesActionPerformed(evt);
            }
        });

        CB_5_Minutes.setText("5 Minutes Left");
        CB_5_Minutes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_5_MinutesActionPerformed(evt);
            }
        });

        CB_2_Minutes.setText("2 Minutes Left");
        CB_2_Minutes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_2_MinutesActionPerformed(evt);
            }
        });

        CB_1_Minute.setText("1 Minute Left");
        CB_1_Minute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_1_MinuteActionPerformed(evt);
            }
        });

        CB_30_Seconds.setText("30 Seconds Left");
        CB_30_Seconds.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CB_30_SecondsActionPerformed(evt);
            }
        });

        // The warnings stack top to bottom in the order halfway, 10, 5, 2, 1 minutes and 30
        // seconds, all left-aligned.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(CB_Halfway)
                    .add(CB_10_Minutes)
                    .add(CB_5_Minutes)
                    .add(CB_2_Minutes)
                    .add(CB_1_Minute)
                    .add(CB_30_Seconds))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(CB_Halfway)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CB_10_Minutes)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CB_5_Minutes)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CB_2_Minutes)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CB_1_Minute)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CB_30_Seconds)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Switch Message", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        // "Time To Switch" is selected by default. playSwitchSound tests only RB_TimeToSwitch and
        // treats every other state as the second message.
        RBG_SwitchMessage.add(RB_TimeToSwitch);
        RB_TimeToSwitch.setSelected(true);
        RB_TimeToSwitch.setText("\"Time To Switch\"");

        RBG_SwitchMessage.add(RB_SwitchStationsNow);
        RB_SwitchStationsNow.setText("\"Switch Stations Now\"");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(RB_TimeToSwitch)
                    .add(RB_SwitchStationsNow))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(RB_TimeToSwitch)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(RB_SwitchStationsNow)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Voice", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        // RB_Laurel starts selected, so voiceSuffix gives "_L.wav" until RB_Dave is chosen.
        RBG_Voices.add(RB_Dave);
        RB_Dave.setText("Sam");

        RBG_Voices.add(RB_Laurel);
        RB_Laurel.setSelected(true);
        RB_Laurel.setText("Robin");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(RB_Dave, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(RB_Laurel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(RB_Dave)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(RB_Laurel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Notification panel stacks warnings, switch message and voice vertically; the voice
        // panel stretches to the full width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setBackground(new java.awt.Color(255, 236, 142));
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Timing Progress", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));

        jPanel7.setBackground(new java.awt.Color(167, 242, 187));
        // The Remaining panel holds the large countdown figures that checkTime rewrites every tick
        // while counting.
        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Remaining", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Lucida Grande", 0, 16)));

        jLabel8.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        jLabel8.setText("Stations left:");

        Lbl_NumStationsLeft.setFont(new java.awt.Font("Lucida Grande", 1, 28));
        Lbl_NumStationsLeft.setHorizontalAlignment(SwingConstants.LEFT);
        // A placeholder; resetLabels overwrites it with numStations before the window appears.
        Lbl_NumStationsLeft.setText("0");

        jLabel10.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        jLabel10.setText("Total time left:");

        Lbl_TotalTimeLeft.setFont(new java.awt.Font("Lucida Grande", 1, 28));
        Lbl_TotalTimeLeft.setHorizontalAlignment(SwingConstants.LEFT);
        Lbl_TotalTimeLeft.setText("00:00:00");

        jLabel12.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        jLabel12.setText("Time left this station:");

        // The station bar fills with the percent of the station done (stationPctCompleted), not
        // with the time left.
        PB_StationTimeLeft.setForeground(new java.awt.Color(0, 0, 204));

        Lbl_StationTimeLeft.setFont(new java.awt.Font("Lucida Grande", 1, 40));
        Lbl_StationTimeLeft.setText("00:00:00");

        // The stations-left row and the total-left row frame the big station countdown and its
        // bar; the bar is indented 29 pixels.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel7Layout.createSequentialGroup()
                                .add(jLabel10)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(Lbl_TotalTimeLeft))
                            .add(jPanel7Layout.createSequentialGroup()
                                .add(jLabel8)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(Lbl_NumStationsLeft, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(29, 29, 29)
                        .add(PB_StationTimeLeft, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                        .add(50, 50, 50)
                        .add(Lbl_StationTimeLeft)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(Lbl_NumStationsLeft)
                    .add(jLabel8))
                .add(18, 18, 18)
                .add(jLabel12)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(Lbl_StationTimeLeft)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(PB_StationTimeLeft, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(Lbl_TotalTimeLeft)
                    .add(jLabel10))
                .addContainerGap())
        );

        // The whole-exam bar shows examPctCompleted from 0 to 100.
        PB_ExamProgress.setForeground(new java.awt.Color(153, 153, 255));
        PB_ExamProgress.setOpaque(true);

        jLabel3.setText("Whole Exam");

        jLabel5.setText("Current Station Number:");

        Lbl_CurrentStationNum.setFont(new java.awt.Font("Lucida Grande", 1, 18));
        Lbl_CurrentStationNum.setHorizontalAlignment(SwingConstants.LEFT);
        // checkTime also reads this label back as the previous station number, so it must always
        // hold an integer; resetLabels writes "0" and each counting tick writes the current
        // station.
        Lbl_CurrentStationNum.setText("0");

        Lbl_ExamTimeElapsed.setText("00:00:00");

        jLabel14.setText("Expected completion time:");

        // Stays "--:--:--" only until the first tick's idle branch writes a clock time.
        Lbl_ExamCompletionTime.setText("--:--:--");

        // The progress panel puts the exam bar and elapsed time on top, then the station number,
        // the Remaining panel and the completion time.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jLabel5)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(Lbl_CurrentStationNum, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(PB_ExamProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(Lbl_ExamTimeElapsed))
                            .add(jPanel5Layout.createSequentialGroup()
                                .add(jLabel14)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(Lbl_ExamCompletionTime)))
                        .add(0, 18, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(PB_ExamProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(Lbl_ExamTimeElapsed))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(Lbl_CurrentStationNum)
                    .add(jLabel5))
                .add(18, 18, 18)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(Lbl_ExamCompletionTime)
                    .add(jLabel14))
                .addContainerGap())
        );

        // Pause, Resume and Stop start disabled. start, pause, resume and stop then enable only
        // the buttons that make sense next, so through the buttons pause cannot be pressed twice
        // in a row and resume only follows a pause.
        PauseButton.setText("Pause Timing");
        PauseButton.setEnabled(false);
        PauseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PauseButtonActionPerformed(evt);
            }
        });

        StartButton.setText("Start Timing");
        StartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartButtonActionPerformed(evt);
            }
        });

        ResumeButton.setText("Resume Timing");
        ResumeButton.setEnabled(false);
        ResumeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ResumeButtonActionPerformed(evt);
            }
        });

        StopButton.setText("Stop Timing");
        StopButton.setEnabled(false);
        StopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        jLabel4.setText("Written by Sam Carter (http://timer.example)");

        // The top level puts the Timing and Notification panels in a left column and the progress
        // panel and buttons in a right column; Pause and Start share one button column, and Resume
        // and Stop the other.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(36, 36, 36)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(PauseButton)
                                    .add(StartButton))
                                .add(10, 10, 10)
                                .add(layout.createParallelGroup(GroupLayout.CENTER)
                                    .add(ResumeButton)
                                    .add(StopButton)))
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(jLabel4)
                                .add(31, 31, 31)))
                        .add(36, 36, 36))
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(12, Short.MAX_VALUE)))
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(PauseButton)
                            .add(ResumeButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(StartButton)
                            .add(StopButton))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4))
                    .add(layout.createSequentialGroup()
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sizes the window to the layouts' preferred sizes; with setResizable(false) the window
        // stays at this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each button handler only forwards to the state method with the matching name.
     */
    private void StartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_StartButtonActionPerformed
        start();
    }//GEN-LAST:event_StartButtonActionPerformed

    /**
     * Saves the user's choice so it survives the box being disabled by a later change to the
     * minutes field.
     */
    private void CB_2_MinutesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CB_2_MinutesActionPerformed
        wasSelected2 = CB_2_Minutes.isSelected();
    }//GEN-LAST:event_CB_2_MinutesActionPerformed

    /**
     * Enter reapplies the settings. start disables the field, so this cannot reset a run that is
     * in progress.
     */
    private void TF_Num_StationsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TF_Num_StationsActionPerformed
        resetLabels();
    }//GEN-LAST:event_TF_Num_StationsActionPerformed

    private void TF_Station_MinutesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_TF_Station_MinutesActionPerformed
        resetLabels();
    }//GEN-LAST:event_TF_Station_MinutesActionPerformed

    /**
     * Losing focus reapplies the settings, so the displays update even when the user tabs away
     * without pressing Enter.
     */
    private void TF_Station_MinutesFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_TF_Station_MinutesFocusLost
        resetLabels();
    }//GEN-LAST:event_TF_Station_MinutesFocusLost

    private void TF_Num_StationsFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_TF_Num_StationsFocusLost
        resetLabels();
    }//GEN-LAST:event_TF_Num_StationsFocusLost

    private void StopButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_StopButtonActionPerformed
        stop();
    }//GEN-LAST:event_StopButtonActionPerformed

    private void ResumeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ResumeButtonActionPerformed
        resume();
    }//GEN-LAST:event_ResumeButtonActionPerformed

    private void PauseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PauseButtonActionPerformed
        pause();
    }//GEN-LAST:event_PauseButtonActionPerformed

    /**
     * Selecting all the text on focus lets a new value be typed over the old one.
     */
    private void TF_Station_MinutesFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_TF_Station_MinutesFocusGained
        TF_Station_Minutes.selectAll();
    }//GEN-LAST:event_TF_Station_MinutesFocusGained

    private void TF_Num_StationsFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_TF_Num_StationsFocusGained
        TF_Num_Stations.selectAll();
    }//GEN-LAST:event_TF_Num_StationsFocusGained

    /**
     * The same saving as for the 2-minute box, here for the 10-minute warning.
     */
    private void CB_10_MinutesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CB_10_MinutesActionPerformed
        wasSelected10 = CB_10_Minutes.isSelected();
    }//GEN-LAST:event_CB_10_MinutesActionPerformed

    private void CB_5_MinutesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CB_5_MinutesActionPerformed
        wasSelected5 = CB_5_Minutes.isSelected();
    }//GEN-LAST:event_CB_5_MinutesActionPerformed

    private void CB_1_MinuteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CB_1_MinuteActionPerformed
        wasSelected1 = CB_1_Minute.isSelected();
    }//GEN-LAST:event_CB_1_MinuteActionPerformed

    /**
     * The same saving, here for the box that setCBSelection compares against 0.5 minutes.
     */
    private void CB_30_SecondsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CB_30_SecondsActionPerformed
        wasSelected30 = CB_30_Seconds.isSelected();
    }//GEN-LAST:event_CB_30_SecondsActionPerformed
    
/** Called when the number of stations or number of minutes per station is changed.  
 *  This  will  reset the window to the initial state of the number of stations and time
 *  per station   as  specified  by  the  user.   It  is  called  at  initial  start  and
 *  whenever  a  value  is  changed.   The time clock is not started, nor is the "time per
 *  station" counter.  Also,  any  warnings  associated with stations that are not longer
 *  than their preset warning times are disabled (with the state saved so that the
 *  selection comes back once the station time is long enough again). */
    private void resetLabels() {
        // Text that is not an integer makes parseInt throw NumberFormatException, which this
        // method does not catch.
        numStations = Integer.parseInt(TF_Num_Stations.getText());
        
        // Station time in minutes (a float) comes from a text box.
        // Convert it to a long in milliseconds.  Account for fraction by
        // multiplying by MINUTE (60000) in float arithmetic so we get the
        // milliseconds of fraction too (.5 minutes = 30 seconds = 30000 ms).
        float minutesPerStation = Float.parseFloat(TF_Station_Minutes.getText());
        // For example, 2.5 minutes gives 2.5 * 60000 = 150000 ms; the cast to long drops any
        // fraction of a millisecond.
        stationTimeMS = (long) (minutesPerStation * MINUTE);
        
        // total test time is number of stations times station time.
        float totalTime = numStations * minutesPerStation;
        // convert to ms and store
        totalTimeMS = (long) (totalTime * MINUTE);

        // Calculate the hours, minutes, and seconds from totalTimeMS to display
        int hours = (int) totalTimeMS / HOUR;
        // With the defaults totalTimeMS is 10 * 3.0 * 60000 = 1800000, giving hours 0, minutes
        // 1800000 / 60000 = 30 and seconds 0, shown as 00:30:00.
        int minutes = (int) ((totalTimeMS % HOUR) / MINUTE);
        // Taking % MINUTE after % HOUR leaves only the part below a minute; for example, 150000 ms
        // splits into 0 h, 2 min and 30 s.
        int seconds = (int) (((totalTimeMS % HOUR) % MINUTE) / SECOND);
        
        // Format the total time 
        Lbl_TotalTimeLeft.setText(
                format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds));
        
        // time taken so far is 0 so put it in the widget
        Lbl_ExamTimeElapsed.setText("00:00:00");
        
        // Show the current station number as 0 (because nothing has started)
        Lbl_CurrentStationNum.setText("0");
        
        // show number of stations left in the test
        Lbl_NumStationsLeft.setText(String.valueOf(numStations));
        
        // calculate and show time left in the first station.
        hours   = (int) stationTimeMS / HOUR;
        // Before the run begins, the first station shows its full length, for example 00:03:00 for
        // the default 3.0 minutes.
        minutes = (int) ((stationTimeMS % HOUR) / MINUTE);
        seconds = (int) (((stationTimeMS % HOUR) % MINUTE) / SECOND);
        Lbl_StationTimeLeft.setText(
                format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds));
        
        // Both bars go back to empty because no time has been counted.
        PB_ExamProgress.setValue(0);
        PB_StationTimeLeft.setValue(0);
        
        // This mess saves the selection of the checkbox in case a user
        // unselects it, then reselects it in the middle of the exam, then
        // goes back and lowers their time per station below the particular
        // warning's station time again.
        wasSelected10 = setCBSelection(minutesPerStation, CB_10_Minutes,  10.0f, wasSelected10);
        wasSelected5  = setCBSelection(minutesPerStation, CB_5_Minutes,    5.0f, wasSelected5);
        wasSelected2  = setCBSelection(minutesPerStation, CB_2_Minutes,    2.0f, wasSelected2);
        wasSelected1  = setCBSelection(minutesPerStation, CB_1_Minute,     1.0f, wasSelected1);
        // The 30-second box is compared against 0.5 minutes, so a station of 30 seconds or less
        // disables it.
        wasSelected30 = setCBSelection(minutesPerStation, CB_30_Seconds, 0.50f, wasSelected30);

        // Re-initialize variables after a change to settings.
        pauseTimeMS = 0;
        // Clears the pause bookkeeping along with the displays. The fields are disabled while
        // timing, so this runs mid-exam only through stop, which ends the run anyway.
        pausedMS    = 0;
        // Re-arms every warning so the first station of the next run can sound them again.
        resetPlayedFlags();
    } // resetLabels

    /** Save and (if necessary) disable a warning checkbox if timing per station is
     * not longer than the warning.
     * @param minutesPerStation Time per station in minutes
     * @param inCB Checkbox to be enabled/disabled if station time is <> the warning
     * @param inCBTime Time in minutes associated with this warning 
     * @param wasSelected Saved selected state of the checkbox
     * @return updated saved selected state of checkbox
     */
    private boolean setCBSelection(float minutesPerStation, JCheckBox inCB, float inCBTime, boolean wasSelected){
        // With 3.0 minutes per station, the 10 and 5-minute boxes take this branch and the 2, 1
        // and 30-second boxes take the else branch; a station exactly as long as the warning also
        // lands here.
        if (minutesPerStation <= inCBTime) {        
            // Only an enabled checkbox still shows the user's choice.
            if (inCB.isEnabled()) {
                wasSelected = inCB.isSelected();
            }
            // Unselecting as well as disabling matters because checkTime asks the box itself
            // through shouldPlay*, so a disabled box can never trigger its warning.
            inCB.setEnabled(false);
            inCB.setSelected(false);
        } else {
            inCB.setEnabled(true);
            // Brings back the saved choice; wasSelected is returned unchanged in this branch.
            inCB.setSelected(wasSelected);
        }
        return wasSelected;
    } // setCBSelection
    
    /** Clear the flags indicating that the side messages have been played */
    private void resetPlayedFlags(){
        played10   = false;  // Notification at 10 minutes remaining played?                  
        playedHalf = false;  // Notification halfway through a station played?                  
        played5    = false;  // Notification at 5 minutes remaining played?                  
        played2    = false;  // Notification at 2 minutes remaining played?                  
        played1    = false;  // Notification at 1 minute remaining played?                  
        played30   = false;  // Notification at 30 seconds remaining played?                  
    }  // resetPlayedFlags

    /** Called by the timer every second to check the time and update the time left. */
    private void checkTime() {
        // Read once per tick so that every figure shown on this tick is computed from the same
        // instant.
        long now = System.currentTimeMillis();      // get present time in msec
        // While idle this is not meaningful, because firstStartTime is 0 or left over from an
        // earlier run; the idle branch replaces it with 0.
        long totalElapsed = now - firstStartTime;        // time spent so far on test
        int  examPctCompleted;  // percent of exam completed; initialized below
    
    if (timingOn && ! paused) {  // Clock hands are moving; not paused or stopped.
        // Wall time since Start minus finished pauses. For example, starting 500000 ms ago with
        // 100000 ms paused gives 400000.
        long countingElapsed = totalElapsed - pausedMS;
        long msRemaining     = totalTimeMS - countingElapsed;
        
        // Reaching the total plays the completion clip, and stop returns every display to its
        // starting values. Returning here skips the station-change logic, so no switch sound plays
        // at the very end.
        if (msRemaining <= 0) {
            playTestComplete();
            stop();
            return;   
        }

        // Calculate the hours, minutes, and seconds ms remaining
        int hours   = (int) msRemaining / HOUR;
        // The same hour/minute/second split as in resetLabels, applied here to the time left in
        // the whole exam.
        int minutes = (int) ((msRemaining % HOUR) / MINUTE);
        int seconds = (int) (((msRemaining % HOUR) % MINUTE) / SECOND);
        Lbl_TotalTimeLeft.setText(
                format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds));

        // Calculate the hours, minutes, and seconds ms elapsed
        hours   = (int) countingElapsed / HOUR;
        // The elapsed clock excludes pauses, so it matches the exam progress bar rather than the
        // wall time since Start.
        minutes = (int) ((countingElapsed % HOUR) / MINUTE);
        seconds = (int) (((countingElapsed % HOUR) % MINUTE) / SECOND);
        Lbl_ExamTimeElapsed.setText(
                format.format(hours) + ":" + format.format(minutes) + ":" + format.format(seconds));

        // calculate % exam completed and show in progress bar
        examPctCompleted = (int) ((100 * countingElapsed) / totalTimeMS);
        PB_ExamProgress.setValue(examPctCompleted);


        // Calculate station number and stations remaining.  Round each down to the floor.
        int stationsCompleted = (int) (countingElapsed / stationTimeMS);
        int stationsRemaining = numStations - stationsCompleted;
        int currentStationNum = stationsCompleted + 1;

        // See if it's the first or not, then change the station number, then play the sound.
        int prevStationNum = Integer.parseInt(Lbl_CurrentStationNum.getText());
        // Station 1 is left out, so the first tick, which moves the label from 0 to 1, plays no
        // switch sound. Every later change plays one and re-arms the warnings for the new station.
        if (currentStationNum != prevStationNum && 
                currentStationNum !=1) {
            playSwitchSound();
            resetPlayedFlags();
        }
        Lbl_CurrentStationNum.setText(String.valueOf(currentStationNum));

        Lbl_NumStationsLeft.setText(String.valueOf(stationsRemaining));


        // The milliseconds in a partially completed station is the mod function on station time.
        long stationMSCompleted = countingElapsed % stationTimeMS;
        long stationMSRemaining = stationTimeMS - stationMSCompleted;
        // calculate and format hours minutes and seconds in current station.
        hours   = (int) stationMSRemaining / HOUR;
        minutes = (int) ((stationMSRemaining % HOUR) / MINUTE);
        seconds = (int) (((stationMSRemaining % HOUR) % MINUTE) / SECOND);


        Lbl_StationTimeLeft.setText(format.format(hours) + ":" + format.format(minutes)+ ":" + format.format(seconds));

        // Here 100 * 40000 / 180000 = 22 percent of the station is done; the bar shows the part
        // done, not the part left.
        int stationPctCompleted = (int) ((100 * stationMSCompleted) / stationTimeMS);
        PB_StationTimeLeft.setValue(stationPctCompleted);

        // play the appropriate warning sound if time is appropriate and box is checked.
        
        // Halftime : % completed comes from station time; not total time.
        if (! playedHalf && shouldPlayHalf()) {
            // Fires on the first tick at or past 50 percent; in a 3-minute station that is once
            // 90000 ms have passed.
            if (stationPctCompleted >= 50) {
                playHalfwaySound();
                playedHalf = true;
            }
        }
        // 10 minutes left
        if (! played10 && shouldPlay10()) {
            // minutes is the floored minute of the station time left, so this fires on the first
            // tick below 10:00, for example at 00:09:59. The hours == 0 test keeps a station of an
            // hour or more from firing at, say, 01:05:00.
            if (hours == 0 && minutes < 10) {
                playMinutesSound(10);
                played10 = true;
            }
        }
        
        // 5 minutes left
        if (! played5 && shouldPlay5()) {
            // Fires on the first tick below 5:00 left in the station, for example at 00:04:59.
            if (hours == 0 && minutes < 5) {
                playMinutesSound(5);
                played5 = true;
            }
        }
        
        // 2 minutes left
        if (! played2 && shouldPlay2()) {
            // Fires on the first tick below 2:00 left, for example at 00:01:59.
            if (hours == 0 && minutes < 2) {
                playMinutesSound(2);
                played2 = true;
            }
        }
        
        // 1 minute left
        if (! played1 && shouldPlay1()) {
            // minutes < 1 means under 60 seconds are left, so this first fires at 00:00:59.
            if (hours == 0 && minutes < 1) {
                playMinutesSound(1);
                played1 = true;
            }
        }
        
        // 30 seconds left
        if (! played30 && shouldPlay30()) {
            // Fires once the display reads 00:00:30 or less, which is when under 31000 ms of the
            // station remain, since seconds is floored.
            if (hours == 0 && minutes == 0 && seconds <= 30) {
                playMinutesSound(30);
                played30 = true;
            }
        }
    } else {   // Clock is not running so just update the expected completion time.
        // Idle: with pausedMS at 0 from resetLabels, countingElapsed becomes 0 and the estimate is
        // now plus the whole exam.
        if (! timingOn) totalElapsed = 0;
        long countingElapsed;
        
        if (paused) {
            // The current pause is not yet in pausedMS, so it is added here; countingElapsed then
            // stays fixed and the finish time moves one second later with every tick.
            long pausedMSSoFar = pausedMS + (now - pauseTimeMS);
            countingElapsed = totalElapsed - pausedMSSoFar;
        } else {
            // Reached only when idle, because the counting case takes the outer branch.
            countingElapsed = totalElapsed - pausedMS;
        }
        
        // Total ms of the test minus time elapsed = time left
        long msRemaining = totalTimeMS - countingElapsed;
        
        // completion time = present time + time remaining.
        long finishTimeMS = now + msRemaining;
        // While counting, now + msRemaining equals firstStartTime + pausedMS + totalTimeMS, which
        // does not change, so this label only needs refreshing in this branch.
        Date finish = new Date(finishTimeMS);
        Calendar cal = new GregorianCalendar();
        cal.setTime(finish);

        // Get the time of day out of finish
        int hour = cal.get(Calendar.HOUR);
        // Calendar.HOUR is 0 in the twelve o'clock hour, which a 12-hour clock shows as 12.
        if (hour == 0) hour = 12;
        int minutes = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);
        String am_pm;
        // For example, a finish at 13:05:09 gives HOUR 1, MINUTE 5, SECOND 9 and PM, shown as
        // 01:05:09 PM.
        if (cal.get(Calendar.AM_PM) == Calendar.AM) 
            am_pm = "AM"; 
        else
            am_pm = "PM";

        Lbl_ExamCompletionTime.setText(
                format.format(hour) + ":" + format.format(minutes) + ":" + format.format(seconds) + " " + am_pm);
    }
    } // checkTime

    /**
     * The boxes are read live on every tick, so ticking or unticking a warning during a run takes
     * effect on the next tick.
     */
    private boolean shouldPlayHalf() {
        return CB_Halfway.isSelected();
    }
    
    private boolean shouldPlay10() {
        return CB_10_Minutes.isSelected();
    }
    private boolean shouldPlay5() {
        return CB_5_Minutes.isSelected();
    }
    private boolean shouldPlay2() {
        return CB_2_Minutes.isSelected();
    }
    private boolean shouldPlay1() {
        return CB_1_Minute.isSelected();
    }
    private boolean shouldPlay30() {
        return CB_30_Seconds.isSelected();
    }
    /**
     * Both voices' clips share base names and differ only in this suffix, which every play method
     * appends.
     */
    private String voiceSuffix(){
        // The second voice is the default.
        if (RB_Dave.isSelected()) {
            return "_D.wav";
        } else return "_L.wav";
    }
    
    private void playSound(String fileName){
        // The name has no leading slash, so getResource looks for the clip beside this class, in
        // the meldavo package.
        URL url = this.getClass().getResource(fileName);
        // The URL comes from the resource lookup above, and the file names are built by the play
        // methods below.
        AudioClip ac = Applet.newAudioClip(url );
        ac.play();
    }
    private void playSwitchSound(){
                
        
        String filename;
        // With the default selections this builds "TimeToSwitch_L.wav".
        if (RB_TimeToSwitch.isSelected())
            filename = "TimeToSwitch" + voiceSuffix();
        else 
            filename = "SwitchStationsNow" + voiceSuffix();
        
        playSound(filename);
    } // playSwitchSound

    private void playMinutesSound(int inMinutes) {
        String filename;
        // The argument counts minutes except for 30, which means 30 seconds; any other value
        // returns without playing anything.
        switch (inMinutes) {
            case 10:  filename = "TenMinutesLeft" + voiceSuffix(); break;
            case 5:   filename = "FiveMinutesLeft" + voiceSuffix(); break;
            case 2:   filename = "2MinutesLeft" + voiceSuffix(); break;
            case 1:   filename = "OneMinuteLeft" + voiceSuffix(); break;
            case 30:  filename = "30SecondsLeft" + voiceSuffix(); break;
            default: return;
        }
        playSound(filename);
    } // playMinutesSound (int)

    private void playTestComplete() {
        // Played once, just before stop resets the window, when the whole exam time has run out.
        playSound("TestComplete" + voiceSuffix());
    }
    
    private void playHalfwaySound() {
        // Called from checkTime at most once per station, guarded by playedHalf.
        playSound("HalfTheTimeLeft" + voiceSuffix());
    }
    
    /** Called when the Start button is hit.  Counting will start here. */
    void start() {
        // The fields are locked first so the settings parsed next cannot change during the run;
        // only stop unlocks them.
        TF_Num_Stations.setEnabled(false);
        TF_Station_Minutes.setEnabled(false);
        
        // Reparses the settings and clears the displays, the pause totals and the played flags
        // before counting begins.
        resetLabels();
        
        StartButton.setEnabled(false);
        StopButton.setEnabled(true);
        PauseButton.setEnabled(true);
        pausedMS = 0;
        
        // Time zero of the run, taken after the resets so the first counting tick sees an elapsed
        // time near 0.
        firstStartTime = System.currentTimeMillis();
        // From the next tick on, checkTime takes the counting branch.
        timingOn = true;
        
    } // start
    
    /**
     * Called from the Stop button and from checkTime when the exam time runs out; it returns the
     * window to the idle state.
     */
    void stop(){
        StartButton.setEnabled(true);
        StopButton.setEnabled(false);
        PauseButton.setEnabled(false);
        ResumeButton.setEnabled(false);
        
        TF_Num_Stations.setEnabled(true);
        TF_Station_Minutes.setEnabled(true);
        
        // Clearing both flags sends later ticks to the idle branch, which shows now plus the full
        // exam as the completion time.
        timingOn = false;
        paused = false;
        
        // Puts every label back to the starting values; the station label returns to "0", so the
        // next run's first station plays no switch sound.
        resetLabels();
    } // stop
    
    void resume() {
        ResumeButton.setEnabled(false);
        PauseButton.setEnabled(true);
        
        long now = System.currentTimeMillis();
        // Adds this pause's length to the total. For example, pausing at 200000 and resuming at
        // 260000 adds 60000, so counting picks up exactly where it froze.
        pausedMS += (now - pauseTimeMS);
        paused = false;
    } // resume
    
    void pause() {
        ResumeButton.setEnabled(true);
        PauseButton.setEnabled(false);
        
        // Marks when the pause began; both checkTime's paused branch and resume read it.
        pauseTimeMS = System.currentTimeMillis();
        // Ticks now take the idle branch, so the countdown labels and bars stay at their last
        // values while the completion time keeps moving.
        paused = true;
    } // pause
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Every timer tick arrives here, because the buttons and fields use their own listener
        // objects.
        checkTime();
    } // actionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox CB_1_Minute;
    private javax.swing.JCheckBox CB_10_Minutes;
    private javax.swing.JCheckBox CB_2_Minutes;
    private javax.swing.JCheckBox CB_30_Seconds;
    private javax.swing.JCheckBox CB_5_Minutes;
    private javax.swing.JCheckBox CB_Halfway;
    private javax.swing.JLabel Lbl_CurrentStationNum;
    private javax.swing.JLabel Lbl_ExamCompletionTime;
    private javax.swing.JLabel Lbl_ExamTimeElapsed;
    private javax.swing.JLabel Lbl_NumStationsLeft;
    private javax.swing.JLabel Lbl_StationTimeLeft;
    private javax.swing.JLabel Lbl_TotalTimeLeft;
    private javax.swing.JProgressBar PB_ExamProgress;
    private javax.swing.JProgressBar PB_StationTimeLeft;
    private javax.swing.JButton PauseButton;
    /**
     * RBG_SwitchMessage and RBG_Voices make sure exactly one choice in each group is selected once
     * the defaults are set.
     */
    private javax.swing.ButtonGroup RBG_SwitchMessage;
    private javax.swing.ButtonGroup RBG_Voices;
    private javax.swing.JRadioButton RB_Dave;
    private javax.swing.JRadioButton RB_Laurel;
    private javax.swing.JRadioButton RB_SwitchStationsNow;
    private javax.swing.JRadioButton RB_TimeToSwitch;
    private javax.swing.JButton ResumeButton;
    private javax.swing.JButton StartButton;
    private javax.swing.JButton StopButton;
    private javax.swing.JTextField TF_Num_Stations;
    private javax.swing.JTextField TF_Station_Minutes;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    // End of variables declaration//GEN-END:variables

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus if it is installed; if no name matches, the loop ends and the default
            // look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to set the look and feel is logged here, and startup continues with the
            // default.
            java.util.logging.Logger.getLogger(MeldaVo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MeldaVo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MeldaVo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MeldaVo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The window is built and shown on the event dispatch thread, where the timer ticks
            // and the button handlers also run.
            public void run() {
                new MeldaVo().setVisible(true);
            }
        });
    } // main

} // MeldaVo class
