/*
 * Builds the classification controls that sit beside the sample: a group counter held between 4
 * and 7 with a Classificar button, and one check box per group color. No image is acted on until
 * atribuiPainelDeImagem supplies the shared ImagemPainel. After that, Classificar runs
 * calculaKmedias with the current count, and each check-box change sends the whole selection as a
 * 0/1 array to mostraClusterSelecionado. The counter arrows and Classificar both go through the
 * one actionPerformed, which compares the event source with each button.
 */
package classes;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicArrowButton;

public class PainelControle extends JPanel implements ActionListener, PropertyChangeListener
{

    private BasicArrowButton moveNoroeste, moveNorte, moveNordeste, moveOeste,
                             moveCentro, moveLeste, moveSudoeste, moveSul,
                             moveSudeste;
    private BasicArrowButton diminuiGrupos, aumentaGrupos;
    private JButton btClassifica;
    private JFormattedTextField gruposTextField;
    private ImagemPainel imagemPainel;
    private ButtonGroup groupRadio;
    private JPanel painelCursor;
    /**
     * nGrupos starts at minGrupos, and the arrows keep it within minGrupos to maxGrupos, that is 4
     * to 7. maxGrupos also sets how many check boxes are made.
     */
    private int nGrupos = 4, maxGrupos = 7, minGrupos = 4;
    /**
     * Check-box labels in group order. criaRadioBottons reads the first maxGrupos entries, so this
     * array must hold at least that many.
     */
    private String cores[] = {"Vermelho", "Verde", "Azul", "Rosa", "Turquesa", "Amarelo", "Violeta"};
    /**
     * Rows are red, green and blue triples, as GrupoItemListener2 reads them, indexed by group
     * number; there are nine rows for seven check boxes.
     */
    static int coresCursor[][] =	{{255,   0,   0},
                                     {  0, 255,   0},
                                     {  0,   0, 255},
                                     {255,   0, 255},
                                     {  0, 255, 255},
                                     {255, 255,   0},
                                     {128,   0, 255},
                                     {102,  45,  17},
                                     {102,  17,  85}};

    public PainelControle()
    {
        // Three rows by four columns give twelve cells for the seven check boxes.
        painelCursor = new JPanel(new GridLayout(3, 4));
        
        groupRadio = new ButtonGroup();

        // Needs painelCursor and maxGrupos to be set already, so it runs after they are.
        criaRadioBottons();

        painelCursor.setBorder(new TitledBorder(" Ferrugem: "));

        JPanel painelGrupos = new JPanel(new FlowLayout(FlowLayout.CENTER));

        // The value 50 only makes the field's value type Integer, and nGrupos replaces it at once.
        // The field is read-only, so the arrows are the only way to change the count.
        gruposTextField = new JFormattedTextField(Integer.valueOf(50));
        gruposTextField.setValue(new Integer(nGrupos));
        gruposTextField.setColumns(2);
        gruposTextField.addPropertyChangeListener("value", this);
        gruposTextField.setEditable(false);

        JLabel labelGrupos = new JLabel("Grupos: ");

        btClassifica = new JButton("Classificar");
        btClassifica.addActionListener(this);

        diminuiGrupos = new BasicArrowButton(BasicArrowButton.WEST);
        diminuiGrupos.addActionListener(this);

        aumentaGrupos = new BasicArrowButton(BasicArrowButton.EAST);
        aumentaGrupos.addActionListener(this);

        painelGrupos.add(labelGrupos);
        painelGrupos.add(diminuiGrupos);
        painelGrupos.add(gruposTextField);
        painelGrupos.add(aumentaGrupos);

        painelGrupos.add(btClassifica);

        painelGrupos.setBorder(new TitledBorder(" Identificação: "));
        this.setLayout(new GridLayout(0, 2));
        
        this.add(painelGrupos);
        this.add(painelCursor);
    }

    /**
     * LiviaGUI.criaAmostra calls this. Until then imagemPainel is null, and Classificar and the
     * check boxes do nothing.
     */
    public void atribuiPainelDeImagem(ImagemPainel imagemPainel)
    {
        this.imagemPainel = imagemPainel;
    }

    /**
     * Every button leads here and is matched by the identity of its source. For example, when
     * nGrupos is 7, aumentaGrupos leaves it at 7; from 5, diminuiGrupos gives 4, and a second
     * press is ignored.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource().equals(moveNoroeste))
        {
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
        else if (event.getSource().equals(aumentaGrupos))
        {
            if ( nGrupos < maxGrupos ){
                nGrupos++;
                gruposTextField.setValue(new Integer(nGrupos));
            }

        }
        else if (event.getSource().equals(diminuiGrupos))
        {
            if (nGrupos > minGrupos ){
                nGrupos--;
                gruposTextField.setValue(new Integer(nGrupos));
            }

        }
        else if (event.getSource().equals(btClassifica) && imagemPainel != null)
        {
            
            // Reached only when imagemPainel is set, so classification waits until a sample panel
            // has been assigned.
            imagemPainel.calculaKmedias(nGrupos);
        }
    }
    
    public void propertyChange(PropertyChangeEvent evt)
    {

        if (evt.getSource() == gruposTextField)
        {
            int valor = ((Number)gruposTextField.getValue()).intValue();
        }
    }

    /**
     * Makes one check box per group, maxGrupos in all, and all of them share one listener. They
     * are not added to groupRadio, so several can be ticked at the same time.
     */
    public void criaRadioBottons(){
        GrupoItemListener grupoItemListener = new GrupoItemListener();
        // Cria uma caixa de seleção para cada grupo
        for ( int i = 0; i < maxGrupos; i++ ){
            JCheckBox radio = new JCheckBox(cores[i]);
            radio.addItemListener(grupoItemListener);
            painelCursor.add(radio);
        }
    }

    /**
     * Rebuilds the selection from every box on each change, not from the single event, so the
     * array always shows the full state. For example, boxes 0 and 2 ticked gives {1,0,1,0,0,0,0}.
     */
    public class GrupoItemListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            // One slot per check box. painelCursor must hold only JCheckBox components, at most
            // maxGrupos, or the cast or the array index fails.
            int valor[] = new int[maxGrupos];
            Component botoes[] = painelCursor.getComponents();
            for (int i = 0; i < botoes.length; i++) {
                JCheckBox radio = (JCheckBox) botoes[i];
                if ( radio.isSelected() )
                    valor[i] = 1;
                else
                    valor[i] = 0;
            }
            if (imagemPainel != null)
                imagemPainel.mostraClusterSelecionado(valor);
        }
    }
    public class GrupoItemListener2 implements ItemListener
    {
        public void itemStateChanged(ItemEvent event)
        {
            boolean estado;
            estado = (event.getStateChange() == ItemEvent.SELECTED);
            AbstractButton radio = (AbstractButton) event.getItemSelectable();
            int cluster = retornaBotomSelecionado();
            if ( cluster >= 0 ){
                int vermelho = coresCursor[cluster][0];
                int verde = coresCursor[cluster][1];
                int bleu = coresCursor[cluster][2];
            }
        }
    }

    /**
     * Walks groupRadio in insertion order and returns the index of the first selected button, or
     * -1 when no button is selected or the group is empty.
     */
    public int retornaBotomSelecionado(){
        Enumeration botoes = groupRadio.getElements();
        int contador = 0;
        while(botoes.hasMoreElements()){
            JCheckBox radio = (JCheckBox) botoes.nextElement();
            if (radio.isSelected()){
                return contador;
            }
            contador++;
        }
        return -1;
    }
}
