/*
 * Builds and runs the main window: a toolbar and menu bar across the top and, below, nested split
 * panes holding the opened image with its move arrows, the cut-out sample with a PainelControle,
 * and a results tab area. main schedules createAndShowGUI on the event-dispatch thread, and that
 * method constructs the frame. The constructor builds the toolbar, the menus and the work panes
 * before any action can reach actionPerformed, which reads the fields they set. Every button and
 * menu item reports to the one actionPerformed, which matches the action command first and the
 * event source after that. Opening an image fills imagemPainel, and Recortar copies its sample and
 * mask into imagemPainelClassifica, a panel shared with painelControle2.
 */
package classes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Classe que representa uma interface com o usuário da biblioteca LIVIA.
 * Extende JFrame e implementa ActionListener, MouseListener, MouseMotionListener
 * e PropertyChangeListener
 *
 */
public class LiviaGUI extends JFrame implements ActionListener, MouseListener, MouseMotionListener, PropertyChangeListener
{

    private JToolBar toolBar1;
    /**
     * Only splitImagensResultado is assigned; criaJanelasDeTrabalho builds the other two splits in
     * locals of the same names, so these fields stay unset.
     */
    private JSplitPane splitImagensResultado, splitPane2, split2;
    /**
     * tabbedPaneMapas is created but not placed in the layout; the Fechar button checks its tab
     * count.
     */
    private JTabbedPane tabbedPaneMapas, tabbedPaneImagens, tabbedPaneClassifica;
    private BasicArrowButton moveNoroeste, moveNorte, moveNordeste, moveOeste, moveCentro, moveLeste, moveSudoeste, moveSul, moveSudeste;
    private BasicArrowButton diminuiDiametro, aumentaDiametro;
    private JButton btRecorta;
    private JFormattedTextField gruposTextField;
    /**
     * imagemPainel shows the opened image and stays null until a file is chosen.
     * imagemPainelClassifica is created on the first successful Recortar and reused from then on.
     */
    private ImagemPainel imagemPainel = null, imagemPainelClassifica = null;
    private int xmin, xmax, ymin, ymax;
    /**
     * Initial frame size in pixels, also used by the constructor to center the frame on the
     * screen.
     */
    private int larguraGUI = 1000;
    private int alturaGUI = 700;
    private PainelControle painelControle2;
    /**
     * Counter stepped by the diameter arrows in actionPerformed; the decrease branch keeps it from
     * dropping below 1.
     */
    private int nPontos = 20;
    private JScrollPane scrollPainelImage;

    /**
    * Cria objeto LiviaGUI.
    */
    public LiviaGUI()
    {
        super("LIVIA - Library for Visual Image Analysis");
        setIconImage( Toolkit.getDefaultToolkit().getImage( "C:\\Usuario\\FerrugemCafe\\src\\icones\\folha_verde.gif" ) );

        setSize (new Dimension (larguraGUI, alturaGUI));
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        // Centers the frame. On a 1920x1080 screen the top-left corner lands at ((1920-1000)/2,
        // (1080-700)/2) = (460, 190); on a screen smaller than the frame the offsets go negative.
        this.setLocation( (d.width - larguraGUI) / 2, (d.height - alturaGUI) / 2);

        // The toolbar goes inside a horizontal Box at the top of the content pane, and the menu
        // bar sits above it.
        toolBar1 = createtoolBarFerramentas();
        Box boxaux = Box.createHorizontalBox();
        boxaux.add(toolBar1);

        setJMenuBar(createMenuBar());

        getContentPane().add(boxaux, BorderLayout.NORTH);

        // Must run before the add below, because it is what creates splitImagensResultado. Added
        // without a constraint, the split takes the BorderLayout center and fills the rest of the
        // frame.
        criaJanelasDeTrabalho();

        getContentPane().add(splitImagensResultado);

    }

    /**
     * Assigns the new toolbar to toolBar1 as well as returning it, and the constructor stores the
     * same object again. Both buttons have zero margins, and their action commands lead to the
     * abrir and fechar branches of actionPerformed.
     */
    protected JToolBar createtoolBarFerramentas()
    {
        JButton button = null;

        toolBar1 = new JToolBar("Ferramentas");

        button = new JButton("Abrir", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\folder.png"));
        button.setMargin(new Insets(0,0,0,0));
        button.setActionCommand("abrir");
        button.addActionListener(this);
        toolBar1.add(button);

        button = new JButton("Fechar", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\cross.png"));
        button.setMargin(new Insets(0,0,0,0));
        button.setActionCommand("fechar");
        button.addActionListener(this);
        toolBar1.add(button);

        return toolBar1;
    }

    /**
     * Builds three menus, and every item reports to actionPerformed through its action command.
     * Items created disabled cannot fire until something enables them, so only Abrir, Sair and
     * Sobre Livia are live here. Accelerators use the Alt modifier; for example, Alt+Q fires Sair.
     */
    protected JMenuBar createMenuBar()
    {
        JMenuBar menuBar;
        JMenu menu;
        JMenuItem menuItem;

        menuBar = new JMenuBar();

        menu = new JMenu("Arquivo");
        menu.setMnemonic(KeyEvent.VK_A);
        menuBar.add(menu);

        menuItem = new JMenuItem("Abrir", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\folder.png"));
        menuItem.setMnemonic(KeyEvent.VK_A);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("abrir");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        menu.addSeparator();

        menuItem = new JMenuItem("Sair", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\cross.png"));
        menuItem.setMnemonic(KeyEvent.VK_Q);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("sair");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        /*
        * /////////////////////////////////////////////////////////////////////
        * Menu Processar
        */
        menu = new JMenu("Processar");
        menu.setMnemonic(KeyEvent.VK_P);
        menuBar.add(menu);

        menuItem = new JMenuItem("Imagem");
        menuItem.setMnemonic(KeyEvent.VK_M);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("imagem");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menuItem = new JMenuItem("Histograma");
        menuItem.setMnemonic(KeyEvent.VK_H);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("histograma");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menuItem = new JMenuItem("Rotular", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\tick.png"));
        menuItem.setMnemonic(KeyEvent.VK_R);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("rotular");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menu.addSeparator();

        menuItem = new JMenuItem("Salvar Resultados", new ImageIcon("C:\\Usuario\\FerrugemCafe\\src\\icones\\disk.png"));
        menuItem.setMnemonic(KeyEvent.VK_S);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("salvarResultados");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        menu.add(menuItem);

        /*
        * /////////////////////////////////////////////////////////////////////
        * Menu Ajuda
        */
        menu = new JMenu("Ajuda");
        menu.setMnemonic(KeyEvent.VK_J);
        menuBar.add(menu);

        menuItem = new JMenuItem("Tópicos");
        menuItem.setMnemonic(KeyEvent.VK_T);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("topicos");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        menu.add(menuItem);

        menu.addSeparator();

        menuItem = new JMenuItem("Sobre Livia");
        menuItem.setMnemonic(KeyEvent.VK_S);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
        menuItem.setActionCommand("sobre");
        menuItem.addActionListener(this);
        menu.add(menuItem);

        return menuBar;
    }

    /**
     * Lays out the work area: the image tabs sit over the move panel on the left, the sample tabs
     * sit over painelControle2 on the right, and that pair sits over an empty results tab pane.
     * Dividers start at 400 pixels in each column, at 500 between the columns and at 500 above the
     * results. painelControle2 has to exist before criaAmostra runs, because that method hands it
     * the sample panel.
     */
    public void criaJanelasDeTrabalho()
    {

        JSplitPane split;
        JPanel painelMover = painelEditar();

        painelControle2 = new PainelControle();

        /*
         * Painel da imagem original
         */
        tabbedPaneImagens = new JTabbedPane();
        // Kept in a field because Abrir later swaps its viewport view for the image panel.
        scrollPainelImage = new JScrollPane();
        tabbedPaneImagens.addTab("Imagem", null, scrollPainelImage);
        
        tabbedPaneClassifica = new JTabbedPane();

        /*
         * Ultimo painel
         */
        JTabbedPane painelResultadoFerrugem = new JTabbedPane();

        /*
         * Painel contendo todos os mapas
         */
        tabbedPaneMapas = new JTabbedPane();

        split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPaneImagens, painelMover);

        split.setOneTouchExpandable(true);
        split.setDividerLocation(400);

        JSplitPane split2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPaneClassifica, painelControle2);
        split2.setOneTouchExpandable(true);
        split2.setDividerLocation(400);

        JSplitPane splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, split, split2);
        splitPane2.setOneTouchExpandable(true);
        splitPane2.setDividerLocation(500);

        /*
         * Split vertical, paineis de imagens, painelMover  e  painelResultados
         */
        splitImagensResultado = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane2, painelResultadoFerrugem);
        splitImagensResultado.setOneTouchExpandable(true);
        splitImagensResultado.setDividerLocation(500);
    }

    /**
     * Builds the move controls: nine compass arrows in a 3x3 grid that fills row by row, so the
     * order of the adds below decides each arrow's cell, and a command panel holding Recortar.
     * Each arrow sends clicks to actionPerformed and motion events to the empty mouse handlers.
     */
    public JPanel painelEditar()
    {
        JPanel painelLabels = new JPanel(new GridLayout(3, 3));

        moveNoroeste = new BasicArrowButton(BasicArrowButton.NORTH_WEST);
        moveNoroeste.addMouseMotionListener(this);
        moveNoroeste.addActionListener(this);

        moveNorte = new BasicArrowButton(BasicArrowButton.NORTH);
        moveNorte.addMouseMotionListener(this);
        moveNorte.addActionListener(this);

        moveNordeste = new BasicArrowButton(BasicArrowButton.NORTH_EAST);
        moveNordeste.addMouseMotionListener(this);
        moveNordeste.addActionListener(this);

        moveOeste = new BasicArrowButton(BasicArrowButton.WEST);
        moveOeste.addMouseMotionListener(this);
        moveOeste.addActionListener(this);

        moveCentro = new BasicArrowButton(BasicArrowButton.CENTER);
        moveCentro.addMouseMotionListener(this);
        moveCentro.addActionListener(this);

        moveLeste = new BasicArrowButton(BasicArrowButton.EAST);
        moveLeste.addMouseMotionListener(this);
        moveLeste.addActionListener(this);

        moveSudoeste = new BasicArrowButton(BasicArrowButton.SOUTH_WEST);
        moveSudoeste.addMouseMotionListener(this);
        moveSudoeste.addActionListener(this);

        moveSul = new BasicArrowButton(BasicArrowButton.SOUTH);
        moveSul.addMouseMotionListener(this);
        moveSul.addActionListener(this);

        moveSudeste = new BasicArrowButton(BasicArrowButton.SOUTH_EAST);
        moveSudeste.addMouseMotionListener(this);
        moveSudeste.addActionListener(this);

        painelLabels.setBorder(new TitledBorder("Mover:"));
        painelLabels.add(moveNoroeste);
        painelLabels.add(moveNorte);
        painelLabels.add(moveNordeste);
        painelLabels.add(moveOeste);
        painelLabels.add(moveCentro);
        painelLabels.add(moveLeste);
        painelLabels.add(moveSudoeste);
        painelLabels.add(moveSul);
        painelLabels.add(moveSudeste);

        // Three rows, as many columns as needed and 2-pixel gaps; with one button, Recortar fills
        // the first row.
        JPanel painelComando = new JPanel(new GridLayout(3, 0, 2, 2));
        painelComando.setBorder(new TitledBorder("Comando:"));


        btRecorta = new JButton("Recortar");
        btRecorta.addActionListener(this);
        painelComando.add(btRecorta);

        // Three columns but only two children, so the third column stays empty and each panel gets
        // a third of the width.
        JPanel painelReposta = new JPanel(new GridLayout(0, 3));
        painelReposta.add(painelLabels);
        painelReposta.add(painelComando);

        return painelReposta;

    }

    /**
     * setDefaultLookAndFeelDecorated only affects frames created after the call, so it has to come
     * before the constructor. Closing this frame ends the JVM, unlike the Sobre window.
     */
    private static void createAndShowGUI()
    {
        //Create and set up the window.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame frame = new LiviaGUI();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Display the window.
        frame.setVisible(true);
    }

    /**
     * Building and showing the Swing components goes through invokeLater, so it happens on the
     * event-dispatch thread and not on the main thread.
     */
    public static void main(String[] args)
    {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable()
        {

            public void run()
            {
                createAndShowGUI();
            }
        });
    }

    /**
     * System.exit does not return, so nothing after it runs; the gc call only requests a
     * collection.
     */
    protected void quit()
    {
        // tentar liberar memoria
        System.gc();

        // sair
        System.exit(0);
    }

    /**
     * Wraps a cut-out sample and its mask in an Imagem for the right-hand tabs. The first call
     * creates imagemPainelClassifica, adds the single Amostra tab and hands the panel to
     * painelControle2. Later calls reload that same panel, so there is only ever one tab and
     * PainelControle keeps a valid reference. The new scrollPanel is only used on the first call.
     */
    private void criaAmostra(int amostra[][][] , int mascara[][]){
        
        Imagem img;
        JScrollPane scrollPanel = new JScrollPane();

        img = new Imagem(amostra);
        img.atribuiMascara(mascara);

        if (imagemPainelClassifica == null){
            imagemPainelClassifica = new ImagemPainel(img, 100, 20);
            tabbedPaneClassifica.addTab("Amostra", null, scrollPanel);
            scrollPanel.setViewportView(imagemPainelClassifica);
            scrollPanel.setAutoscrolls(true);
            painelControle2.atribuiPainelDeImagem(imagemPainelClassifica);
        }
        else{
            imagemPainelClassifica.atribuiImagem(img, 100, 20);
            // Refreshes the tab pane after the panel's image has been replaced in place.
            tabbedPaneClassifica.updateUI();
        }
        
    }

    /**
    * Chamadas a métodos pelo usuário através de menus e botões
    * @param event Objeto que dispara método.
    */

    public void actionPerformed(ActionEvent event)
    {
        // Toolbar and menu commands are matched here first. The arrow buttons and Recortar carry
        // no matching command, so their events fall through to the source checks further down.
        if ("abrir".equals(event.getActionCommand()))
        {
            if ( imagemPainel == null ){
                Imagem img = new Imagem();
                // A null file name from the new Imagem means no file was loaded, so imagemPainel
                // stays null and the user gets a reminder.
                if (img.retornaNomeArquivoImagem() != null )
                {
                    imagemPainel = new ImagemPainel(img, 100, 20);
                    scrollPainelImage.setViewportView(imagemPainel);
                    scrollPainelImage.setAutoscrolls(true);
                }
                else{
                    JOptionPane.showMessageDialog(this, "Abrir arquivo imagem!");
                }
                
            }else{
                // The old panel is cleared and dropped only once a new file is chosen. If the
                // choice yields no file name, the open image stays.
                Imagem img = new Imagem();
                if (img.retornaNomeArquivoImagem() != null )
                {
                    imagemPainel.limpa();
                    imagemPainel = new ImagemPainel(img, 100, 20);
                    scrollPainelImage.setViewportView(imagemPainel);
                    scrollPainelImage.setAutoscrolls(true);
                }
                else{
                    JOptionPane.showMessageDialog(this, "Abrir arquivo imagem!");
                }
            }

        }
        else if ("sair".equals(event.getActionCommand()))
        {
            quit();
        }
        else if ("sobre".equals(event.getActionCommand()))
        {
            janelaSobre();
        }
        else if ("fechar".equals(event.getActionCommand()))
        {
            // Quits only while tabbedPaneMapas holds no tabs; otherwise the click does nothing.
            if (tabbedPaneMapas.getComponentCount() == 0)
            {
                quit();
            }
        }
        else if (imagemPainel == null && event.getSource() != aumentaDiametro && event.getSource() != diminuiDiametro)
        {
            // Before an image is open the arrows and Recortar have no sample to act on.
        }
        else if (event.getSource().equals(moveNoroeste))
        {
            // Each arrow passes a step of -1, 0 or 1 per axis. This one passes (-1, -1), and
            // moveSul passes (0, 1).
            imagemPainel.moveAmostra(-1, -1);
        }
        else if (event.getSource().equals(moveNorte))
        {
            imagemPainel.moveAmostra(0, -1);
        }
        else if (event.getSource().equals(moveNordeste))
        {
            imagemPainel.moveAmostra(1, -1);
        }
        else if (event.getSource().equals(moveOeste))
        {
            imagemPainel.moveAmostra(-1, 0);
        }
        else if (event.getSource().equals(moveLeste))
        {
            imagemPainel.moveAmostra(1, 0);
        }
        else if (event.getSource().equals(moveSudoeste))
        {
            imagemPainel.moveAmostra(-1, 1);
        }
        else if (event.getSource().equals(moveSul))
        {
            imagemPainel.moveAmostra(0, 1);
        }
        else if (event.getSource().equals(moveSudeste))
        {
            imagemPainel.moveAmostra(1, 1);
        }
        else if (event.getSource().equals(aumentaDiametro))
        {
            // The increase branch sets no upper bound, while the branch below keeps nPontos at 1
            // or more.
            nPontos++;
            gruposTextField.setValue(new Integer(nPontos));
        }
        else if (event.getSource().equals(diminuiDiametro))
        {
            if (nPontos > 1){
                nPontos--;
                gruposTextField.setValue(new Integer(nPontos));
            }
        }
        else if (event.getSource().equals(btRecorta)){
            // On a null result nothing is shown, and the right-hand tab keeps its previous sample.
            int amostra[][][] = imagemPainel.recortaAmostra();

            if (amostra != null)
            {
                criaAmostra(amostra, imagemPainel.retornaMascara());
            }

        }
    }

    /**
     * Opens a new frame on every call. The 5x1 grid puts one label per row. Closing this window
     * disposes of it and leaves the application running.
     */
    public void janelaSobre()
    {
        GridLayout terceiraGrade = new GridLayout(5, 1);
        JLabel label1 = new JLabel("  LIVIA - Library for Visual Image Analysis");
        JLabel label2 = new JLabel("  Embrapa Informática Agropecuária", JLabel.LEFT);
        JLabel label3 = new JLabel("  Laboratório de Processamento de Imagens", JLabel.LEFT);
        JLabel label4 = new JLabel("  Versão 1.0", JLabel.LEFT);
        JLabel label5 = new JLabel("  Campinas (SP), julho de 2008", JLabel.LEFT);



        JFrame janelaSobre = new JFrame("Sobre Livia");
        janelaSobre.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        janelaSobre.setLayout(terceiraGrade);

        janelaSobre.add(label1);
        janelaSobre.add(label2);
        janelaSobre.add(label3);
        janelaSobre.add(label4);
        janelaSobre.add(label5);
        // Fixed 300 by 200 size. This window is not centered, unlike the main frame.
        janelaSobre.setSize(300, 200);
        janelaSobre.setVisible(true);

    }

    /**
     * These empty handlers fulfil MouseListener and MouseMotionListener, and motion events from
     * the arrow buttons that arrive here are ignored.
     */
    public void mouseClicked(MouseEvent evt)
    {
    }

    public void mousePressed(MouseEvent evt)
    {
    }

    public void mouseReleased(MouseEvent evt)
    {
    }

    public void mouseEntered(MouseEvent evt)
    {
    }

    public void mouseExited(MouseEvent evt)
    {
    }

    public void mouseMoved(MouseEvent evt)
    {
    }

    public void mouseDragged(MouseEvent evt)
    {
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getSource() == gruposTextField)
        {
            int valor = ((Number)gruposTextField.getValue()).intValue();
        }
    }

    public void mouseWheelMoved(MouseWheelEvent evt)
    {
    }




}
