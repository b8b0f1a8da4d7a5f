/*
 * Drives the LIVIA main window through Tela as a user would. It checks the menus, buttons, check
 * boxes and arrows, and opening images by button, by menu item and by keyboard. It also covers the
 * warning on a cancelled or unreadable file, controls that do nothing before an image is loaded,
 * both exit paths, the about window and the limits of the group counter. A fresh window is opened
 * before each test, and every window is disposed after it.
 */
package classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LiviaGUITest
{
    @TempDir
    File pasta;
    Tela tela;

    @BeforeEach
    void abreJanela() throws Exception
    {
        tela = new Tela();
    }

    @AfterEach
    void fechaJanelas() throws Exception
    {
        tela.fecha();
    }

    @Test
    void janelaMostraMenusBotoesECaixas()
    {
        assertTrue(tela.janela.isShowing());
        assertEquals(List.of("Arquivo", "Processar", "Ajuda"),
            Tela.busca(tela.janela.getJMenuBar(), JMenu.class).stream().map(JMenu::getText).toList());
        // botao and seta throw when nothing matches, so these loops fail the test if a control is
        // missing.
        for (String texto : new String[] {"Abrir", "Fechar", "Recortar", "Classificar"})
            tela.botao(JButton.class, texto);
        assertEquals(List.of("Vermelho", "Verde", "Azul", "Rosa", "Turquesa", "Amarelo", "Violeta"),
            tela.busca(JCheckBox.class).stream().map(JCheckBox::getText).toList());
        for (int direcao : new int[] {BasicArrowButton.NORTH_WEST, BasicArrowButton.NORTH, BasicArrowButton.NORTH_EAST,
                BasicArrowButton.WEST, BasicArrowButton.CENTER, BasicArrowButton.EAST,
                BasicArrowButton.SOUTH_WEST, BasicArrowButton.SOUTH, BasicArrowButton.SOUTH_EAST})
            tela.seta("Mover:", direcao);
        // No image has been opened, so there is no Imagem tab yet.
        assertNull(tela.painel("Imagem"));
    }

    @Test
    void abrirMostraAImagemComOContornoEOutroAbrirATroca() throws Exception
    {
        Tela.abre(tela.botao(JButton.class, "Abrir"), Tela.grava(Tela.gradiente(), pasta, "gradiente.png"));
        ImagemPainel primeiro = tela.painel("Imagem");
        BufferedImage mostrada = Tela.desenha(primeiro);
        assertEquals(240, mostrada.getWidth());
        // The gradient's red is x and its green is y, so pixel (5, 7) shows the image unchanged at
        // that point.
        assertEquals(new Color(5, 7, 0).getRGB(), mostrada.getRGB(5, 7));
        // Ponto da borda à direita do centro (120, 120), raio 100.
        assertEquals(Color.green.getRGB(), mostrada.getRGB(223, 120));

        // The second file is opened from the menu item instead of the button, and assertNotSame
        // checks that a different panel instance now fills the Imagem tab.
        Tela.abre(tela.botao(JMenuItem.class, "Abrir"), Tela.grava(Tela.quadrantes(), pasta, "quadrantes.jpg"));
        ImagemPainel segundo = tela.painel("Imagem");
        assertNotSame(primeiro, segundo);
        assertEquals(300, Tela.desenha(segundo).getWidth());

        // Alt+A abre o menu Arquivo, cujo mnemônico é também A, e A escolhe Abrir nele.
        Robot robo = new Robot();
        Point canto = tela.janela.getLocationOnScreen();
        // Clicking inside the window gives it the keyboard focus before the mnemonic keys are
        // sent.
        robo.mouseMove(canto.x + 500, canto.y + 650);
        robo.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robo.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robo.waitForIdle();
        robo.keyPress(KeyEvent.VK_ALT);
        robo.keyPress(KeyEvent.VK_A);
        robo.keyRelease(KeyEvent.VK_A);
        robo.keyRelease(KeyEvent.VK_ALT);
        // waitForIdle lets the event queue process the opened menu before the A key chooses its
        // item.
        robo.waitForIdle();
        robo.keyPress(KeyEvent.VK_A);
        robo.keyRelease(KeyEvent.VK_A);
        // The keystroke, not abre, opened the file dialog, so it is answered directly with
        // responde.
        Tela.responde(Tela.grava(Tela.gradiente(), pasta, "outro.png"));
        assertEquals(240, Tela.desenha(tela.painel("Imagem")).getWidth());
    }

    @Test
    void abrirCanceladoOuArquivoQueNaoEImagemAvisa() throws Exception
    {
        File texto = new File(pasta, "nota.png");
        // The file has an image extension but holds text; ImageIO.read returns null for it, which
        // Imagem treats the same as a cancelled dialog.
        Files.writeString(texto.toPath(), "não é imagem");

        // Passing null makes abre cancel the dialog.
        Tela.abre(tela.botao(JButton.class, "Abrir"), null);
        assertEquals("Abrir arquivo imagem!", Tela.aviso());
        Tela.abre(tela.botao(JButton.class, "Abrir"), texto);
        assertEquals("Abrir arquivo imagem!", Tela.aviso());
        assertNull(tela.painel("Imagem"));
    }

    @Test
    void semImagemSetasRecortarClassificarECaixasNadaFazem() throws Exception
    {
        // clica runs each click with invokeAndWait, so an exception in a handler would fail the
        // test as an InvocationTargetException; passing means these controls ignore the missing
        // image.
        Tela.clica(tela.seta("Mover:", BasicArrowButton.NORTH));
        Tela.clica(tela.botao(JButton.class, "Recortar"));
        Tela.clica(tela.botao(JButton.class, "Classificar"));
        Tela.clica(tela.busca(JCheckBox.class).get(0));
        assertNull(tela.painel("Amostra"));
    }

    @Test
    void sairEFecharEncerramOPrograma() throws Exception
    {
        List<Integer> saidas = new ArrayList<>();
        // The manager records each System.exit status and throws, so the JVM keeps running; the
        // empty checkPermission lets every other check through.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission permissao)
            {
            }

            public void checkExit(int status)
            {
                saidas.add(status);
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try
        {
            // The SecurityException is thrown on the event thread, and invokeAndWait reports it to
            // this thread as an InvocationTargetException.
            assertThrows(InvocationTargetException.class, () -> Tela.clica(tela.botao(JMenuItem.class, "Sair")));
            assertThrows(InvocationTargetException.class, () -> Tela.clica(tela.botao(JButton.class, "Fechar")));
        }
        finally
        {
            // Removing the manager in finally keeps later tests free of it even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        // Both actions call exit with status 0.
        assertEquals(List.of(0, 0), saidas);
    }

    @Test
    void sobreLiviaAbreSuaJanela() throws Exception
    {
        Tela.clica(tela.botao(JMenuItem.class, "Sobre Livia"));
        // The about window is a separate frame, found among all frames by its title.
        assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> "Sobre Livia".equals(f.getTitle()) && f.isShowing()));
    }

    @Test
    void gruposVaoDe4a7EParamNosLimites() throws Exception
    {
        JFormattedTextField grupos = tela.busca(JFormattedTextField.class).get(0);
        // Four clicks each way reach 7 and then 4, so the counter stops at both limits and ignores
        // the extra clicks.
        for (int i = 0; i < 4; i++)
            Tela.clica(tela.seta(" Identificação: ", BasicArrowButton.EAST));
        assertEquals(7, grupos.getValue());
        for (int i = 0; i < 4; i++)
            Tela.clica(tela.seta(" Identificação: ", BasicArrowButton.WEST));
        assertEquals(4, grupos.getValue());
    }
}
