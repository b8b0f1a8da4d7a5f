/*
 * Tests classification through the main window on the quadrants image: each test crops the sample
 * and compares what the Amostra panel draws at the centres of its four colour areas. With 4
 * groups, each ticked box should paint exactly one quadrant, a fifth box should paint nothing, and
 * a box ticked before Classificar should count afterwards. A seven-group gradient checks that
 * every box has pixels to paint.
 */
package classes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassificacaoTest
{
    /**
     * O centro de cada quadrante no recorte de 201 x 201, longe do contorno.
     */
    static final int CENTROS[][] = {{50, 50}, {150, 50}, {50, 150}, {150, 150}};

    @TempDir
    File pasta;
    Tela tela;
    ImagemPainel amostra;
    List<JCheckBox> caixas;

    @BeforeEach
    void recortaQuadrantes() throws Exception
    {
        tela = new Tela();
        // The 300 x 240 image puts the sample's 201 x 201 box at (50, 20), so the quadrant borders
        // x = 150 and y = 120 fall on crop column and row 100.
        Tela.abre(tela.botao(JButton.class, "Abrir"), Tela.grava(Tela.quadrantes(), pasta, "quadrantes.png"));
        Tela.clica(tela.botao(JButton.class, "Recortar"));
        amostra = tela.painel("Amostra");
        caixas = tela.busca(JCheckBox.class);
    }

    @AfterEach
    void fechaJanelas() throws Exception
    {
        tela.fecha();
    }

    int[] coresNosCentros() throws Exception
    {
        BufferedImage mostrada = Tela.desenha(amostra);
        return Arrays.stream(CENTROS).mapToInt(c -> mostrada.getRGB(c[0], c[1])).toArray();
    }

    /**
     * Quantos centros mostram a cor da caixa i.
     */
    static long pintadosPelaCaixa(int cores[], int i)
    {
        int cor[] = PainelControle.coresCursor[i];
        return Arrays.stream(cores).filter(c -> c == new Color(cor[0], cor[1], cor[2]).getRGB()).count();
    }

    @Test
    void classificarDaUmGrupoACadaCorECadaCaixaPintaOSeu() throws Exception
    {
        int originais[] = coresNosCentros();
        Tela.clica(tela.botao(JButton.class, "Classificar"));
        // No box is ticked yet, so the new groups are not drawn.
        assertArrayEquals(originais, coresNosCentros());

        for (int i = 0; i < 4; i++)
        {
            Tela.clica(caixas.get(i));
            int cores[] = coresNosCentros();
            for (int j = 0; j <= i; j++)
                assertEquals(1, pintadosPelaCaixa(cores, j));
            int intactos = 0;
            for (int q = 0; q < 4; q++)
                if (cores[q] == originais[q])
                    intactos++;
            // After boxes 0 to i are ticked, i + 1 centres are painted, one in each colour, which
            // holds only if each quadrant has its own group.
            assertEquals(3 - i, intactos);
        }
        // Com 4 grupos não há grupo 5.
        int cores[] = coresNosCentros();
        // Groups run from 1 to 4, so paintComponent never reads selection index 4.
        Tela.clica(caixas.get(4));
        assertArrayEquals(cores, coresNosCentros());

        // The boxes toggle, so clicking the five again unticks them and restores the image.
        for (int i = 0; i < 5; i++)
            Tela.clica(caixas.get(i));
        assertArrayEquals(originais, coresNosCentros());
    }

    @Test
    void comSeteGruposCadaCaixaPintaAlgumPixel() throws Exception
    {
        // Os quadrantes só têm quatro cores; o gradiente dá pixels a todos os sete grupos.
        Tela.abre(tela.botao(JButton.class, "Abrir"), Tela.grava(Tela.gradiente(), pasta, "gradiente.png"));
        Tela.clica(tela.botao(JButton.class, "Recortar"));
        // Three steps up from 4 groups give 7, one for each box.
        for (int i = 0; i < 3; i++)
            Tela.clica(tela.seta(" Identificação: ", BasicArrowButton.EAST));
        Tela.clica(tela.botao(JButton.class, "Classificar"));
        int original[] = Tela.desenha(amostra).getRGB(0, 0, 201, 201, null, 0, 201);

        for (JCheckBox caixa : caixas)
        {
            Tela.clica(caixa);
            assertFalse(Arrays.equals(original, Tela.desenha(amostra).getRGB(0, 0, 201, 201, null, 0, 201)), caixa.getText());
            Tela.clica(caixa);
        }
    }

    @Test
    void caixaMarcadaAntesDeClassificarValeDepois() throws Exception
    {
        // Without groups the ticked box paints nothing, but the stored selection applies once
        // Classificar runs.
        int originais[] = coresNosCentros();
        Tela.clica(caixas.get(0));
        assertArrayEquals(originais, coresNosCentros());

        Tela.clica(tela.botao(JButton.class, "Classificar"));
        assertEquals(1, pintadosPelaCaixa(coresNosCentros(), 0));
    }
}
