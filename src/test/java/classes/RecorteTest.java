/*
 * Tests how the contour is moved and reshaped and when a crop is taken, on the 240 x 240 gradient
 * where a pixel's red is its x and its green is its y. The sample starts centred at (120, 120)
 * with radius 100, so its box is 201 pixels wide from (20, 20). canto reads the box corner back
 * from the colour of the crop's first pixel, and arrasta replays a press, a drag and a release on
 * the panel.
 */
package classes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecorteTest
{
    @TempDir
    File pasta;
    Tela tela;
    ImagemPainel painel;

    @BeforeEach
    void abreGradiente() throws Exception
    {
        tela = new Tela();
        Tela.abre(tela.botao(JButton.class, "Abrir"), Tela.grava(Tela.gradiente(), pasta, "gradiente.png"));
        painel = tela.painel("Imagem");
    }

    @AfterEach
    void fechaJanelas() throws Exception
    {
        tela.fecha();
    }

    /**
     * No gradiente, o primeiro pixel do recorte diz o x e o y do canto da caixa do contorno.
     */
    int[] canto()
    {
        // recortaAmostra returns null when the box leaves the image, so callers keep the box
        // inside it.
        int recorte[][][] = painel.recortaAmostra();
        return new int[] {recorte[0][0][0], recorte[0][0][1]};
    }

    void arrasta(int x0, int y0, int x1, int y1) throws Exception
    {
        int eventos[][] = {{MouseEvent.MOUSE_PRESSED, x0, y0}, {MouseEvent.MOUSE_DRAGGED, x1, y1},
                           {MouseEvent.MOUSE_RELEASED, x1, y1}};
        // Each event is dispatched on the event thread and waited for, so the mask read next
        // already reflects the drag.
        for (int evento[] : eventos)
            SwingUtilities.invokeAndWait(() -> painel.dispatchEvent(new MouseEvent(painel, evento[0], 0,
                InputEvent.BUTTON1_DOWN_MASK, evento[1], evento[2], 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void cadaSetaDeMoverLevaOContornoUmPixel() throws Exception
    {
        int setas[][] = {{BasicArrowButton.NORTH_WEST, -1, -1}, {BasicArrowButton.NORTH, 0, -1},
                         {BasicArrowButton.NORTH_EAST, 1, -1}, {BasicArrowButton.WEST, -1, 0},
                         {BasicArrowButton.CENTER, 0, 0}, {BasicArrowButton.EAST, 1, 0},
                         {BasicArrowButton.SOUTH_WEST, -1, 1}, {BasicArrowButton.SOUTH, 0, 1},
                         {BasicArrowButton.SOUTH_EAST, 1, 1}};
        // The corner never moves more than three pixels from (20, 20) during this loop, so every
        // crop fits the image.
        for (int seta[] : setas)
        {
            int antes[] = canto();
            Tela.clica(tela.seta("Mover:", seta[0]));
            assertArrayEquals(new int[] {antes[0] + seta[1], antes[1] + seta[2]}, canto());
        }
    }

    @Test
    void arrastarUmPontoDaBordaMudaOContorno() throws Exception
    {
        int mascara[][] = painel.retornaMascara();
        // A press at the centre is not near any border point, so the drag selects nothing and the
        // mask stays the same.
        arrasta(150, 150, 200, 200);
        assertArrayEquals(mascara, painel.retornaMascara());

        // O ponto 0 está em (220, 120); levá-lo a x = 235 alarga a caixa em 15.
        arrasta(221, 121, 235, 120);
        assertEquals(mascara.length + 15, painel.retornaMascara().length);
        assertEquals(mascara.length + 15, painel.recortaAmostra().length);
    }

    @Test
    void recortarMostraAAmostraENovoRecorteTrocaNaMesmaAba() throws Exception
    {
        JButton recortar = tela.botao(JButton.class, "Recortar");
        Tela.clica(recortar);
        ImagemPainel amostra = tela.painel("Amostra");
        // The first crop starts at the box corner (20, 20), so its top-left pixel has that
        // gradient colour.
        assertEquals(new Color(20, 20, 0).getRGB(), Tela.desenha(amostra).getRGB(0, 0));

        Tela.clica(tela.seta("Mover:", BasicArrowButton.EAST));
        Tela.clica(recortar);
        // A new crop replaces the content of the existing Amostra tab instead of adding a second
        // tab.
        assertSame(amostra, tela.painel("Amostra"));
        assertEquals(1, ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, amostra)).getTabCount());
        assertEquals(new Color(21, 20, 0).getRGB(), Tela.desenha(amostra).getRGB(0, 0));

        // Twenty-two steps west take the corner from x = 21 to -1, outside the image, so Recortar
        // has nothing to crop and the previous sample stays.
        for (int i = 0; i < 22; i++)
            Tela.clica(tela.seta("Mover:", BasicArrowButton.WEST));
        Tela.clica(recortar);
        assertEquals(new Color(21, 20, 0).getRGB(), Tela.desenha(amostra).getRGB(0, 0));
    }

    @Test
    void recorteSoQuandoACaixaCabeNaImagem() throws Exception
    {
        // A caixa tem 201 pixels e começa em 20 numa imagem de 240.
        painel.moveAmostra(-20, 19);
        assertNotNull(painel.recortaAmostra());
        painel.moveAmostra(-1, 0);
        assertNull(painel.recortaAmostra());
        painel.moveAmostra(1, 1);
        assertNull(painel.recortaAmostra());
        painel.moveAmostra(39, -40);
        assertNotNull(painel.recortaAmostra());
        painel.moveAmostra(0, -1);
        assertNull(painel.recortaAmostra());
        painel.moveAmostra(1, 1);
        assertNull(painel.recortaAmostra());
    }
}
