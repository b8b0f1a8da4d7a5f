/*
 * Runs the LIVIA window the way a user would. The constructor starts it through main and keeps the
 * new frame, and busca and its finders walk the component tree. clica, abre, responde and aviso
 * act on the event thread and wait for modal dialogs from the test thread, while desenha renders a
 * panel so its pixels can be compared. gradiente and quadrantes build known images, grava writes
 * them for the file dialog, and fecha disposes every window after each test.
 */
package classes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Usa a janela de LiviaGUI como o usuário, nos testes: abre-a por main, acha os seus
 * componentes, clica neles e responde aos seus diálogos.
 */
class Tela
{
    final LiviaGUI janela;

    Tela() throws Exception
    {
        // Frames from earlier tests can still be listed by getFrames, so the new window is told
        // apart from those present before main.
        List<Frame> antes = Arrays.asList(Frame.getFrames());
        LiviaGUI.main(null);
        // An empty invokeAndWait lets every event already queued run first, so a window that main
        // builds on the event thread exists before the search.
        SwingUtilities.invokeAndWait(() -> {});
        janela = (LiviaGUI) Arrays.stream(Frame.getFrames())
            .filter(f -> f instanceof LiviaGUI && !antes.contains(f)).findFirst().get();
    }

    static <T extends Component> List<T> busca(Component c, Class<T> tipo)
    {
        List<T> achados = new ArrayList<>();
        if (tipo.isInstance(c))
            achados.add(tipo.cast(c));
        // A menu's items live in its popup menu rather than among its children, so they are
        // searched there too.
        if (c instanceof JMenu)
            achados.addAll(busca(((JMenu) c).getPopupMenu(), tipo));
        if (c instanceof Container)
            for (Component filho : ((Container) c).getComponents())
                achados.addAll(busca(filho, tipo));
        return achados;
    }

    <T extends Component> List<T> busca(Class<T> tipo)
    {
        return busca(janela, tipo);
    }

    <T extends AbstractButton> T botao(Class<T> tipo, String texto)
    {
        // get throws when no button has exactly this text, which fails the test.
        return busca(tipo).stream().filter(b -> texto.equals(b.getText())).findFirst().get();
    }

    /**
     * Seta do quadro de título dado ("Mover:" ou " Identificação: "), pela sua direção.
     */
    BasicArrowButton seta(String quadro, int direcao)
    {
        // The arrow's parent panel carries the titled border, whose title must match exactly,
        // spaces included.
        return busca(BasicArrowButton.class).stream()
            .filter(s -> s.getDirection() == direcao && ((JComponent) s.getParent()).getBorder() instanceof TitledBorder t
                && t.getTitle().equals(quadro))
            .findFirst().get();
    }

    static void clica(AbstractButton botao) throws Exception
    {
        // Waiting for the click makes its effect visible to the next step, and an exception in a
        // listener comes back as an InvocationTargetException.
        SwingUtilities.invokeAndWait(botao::doClick);
    }

    /**
     * Clica em Abrir e escolhe o arquivo no diálogo; null cancela o diálogo.
     */
    static void abre(AbstractButton abrir, File arquivo) throws Exception
    {
        // invokeLater is used because the click opens a modal dialog that would keep invokeAndWait
        // from returning; responde then answers the dialog from this thread.
        SwingUtilities.invokeLater(abrir::doClick);
        responde(arquivo);
    }

    static void responde(File arquivo) throws Exception
    {
        JFileChooser seletor = espera(JFileChooser.class);
        // The chooser is changed on the event thread; approving or cancelling closes it and lets
        // the pending click continue.
        SwingUtilities.invokeAndWait(() -> {
            if (arquivo == null)
                seletor.cancelSelection();
            else
            {
                seletor.setSelectedFile(arquivo);
                seletor.approveSelection();
            }
        });
        // One more pass of the event queue lets the click's handler finish after the dialog
        // closes.
        SwingUtilities.invokeAndWait(() -> {});
    }

    /**
     * Fecha a mensagem que a janela mostra e retorna o seu texto.
     */
    static Object aviso() throws Exception
    {
        JOptionPane mensagem = espera(JOptionPane.class);
        Object texto = mensagem.getMessage();
        // Setting the value closes the message dialog and unblocks the code that showed it.
        SwingUtilities.invokeAndWait(() -> mensagem.setValue(JOptionPane.OK_OPTION));
        return texto;
    }

    static <T extends Component> T espera(Class<T> tipo) throws Exception
    {
        // 200 tries 50 ms apart give a dialog about 10 seconds to appear before the test fails.
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !busca(w, tipo).isEmpty())
                    return busca(w, tipo).get(0);
            Thread.sleep(50);
        }
        throw new AssertionError("nenhuma janela com " + tipo.getSimpleName());
    }

    ImagemPainel painel(String aba)
    {
        for (JTabbedPane abas : busca(JTabbedPane.class))
            if (abas.indexOfTab(aba) >= 0)
                return (ImagemPainel) ((JScrollPane) abas.getComponentAt(abas.indexOfTab(aba))).getViewport().getView();
        return null;
    }

    /**
     * O que o painel mostra, do tamanho da sua imagem.
     */
    static BufferedImage desenha(JComponent painel) throws Exception
    {
        // An ImagemPainel's preferred size is its image size, so the result matches the image
        // pixel for pixel.
        BufferedImage tela = new BufferedImage(painel.getPreferredSize().width, painel.getPreferredSize().height,
            BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = tela.createGraphics();
            // Painting on the event thread into the image's own Graphics gives what the panel
            // would show on screen.
            painel.paint(g);
            g.dispose();
        });
        return tela;
    }

    /**
     * 240 x 240 pixels em que o vermelho é o x e o verde é o y.
     */
    static BufferedImage gradiente()
    {
        BufferedImage imagem = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Coordinates stay below 240, within the 0 to 255 range of a Color component.
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++)
                imagem.setRGB(x, y, new Color(x, y, 0).getRGB());
        return imagem;
    }

    /**
     * 300 x 240 pixels em quatro quadrantes de cores bem distintas, nenhuma delas de PainelControle.
     */
    static BufferedImage quadrantes()
    {
        BufferedImage imagem = new BufferedImage(300, 240, BufferedImage.TYPE_INT_RGB);
        Color cores[] = {new Color(10, 10, 10), new Color(100, 100, 100), new Color(200, 50, 50), new Color(50, 50, 200)};
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 240; y++)
                imagem.setRGB(x, y, cores[(x < 150 ? 0 : 1) + (y < 120 ? 0 : 2)].getRGB());
        return imagem;
    }

    static File grava(BufferedImage imagem, File pasta, String nome) throws Exception
    {
        File arquivo = new File(pasta, nome);
        // The image format comes from the file extension, such as png or jpg.
        ImageIO.write(imagem, nome.substring(nome.lastIndexOf('.') + 1), arquivo);
        return arquivo;
    }

    void fecha() throws Exception
    {
        // Every window is disposed, dialogs and the about window included, so none carries over
        // into the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }
}
