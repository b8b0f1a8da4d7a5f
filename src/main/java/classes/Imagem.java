package classes;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * Imagem RGB da biblioteca LIVIA: lida de um arquivo escolhido pelo usuário ou montada a partir
 * de uma amostra recortada, a qual se pode atribuir a máscara da amostra.
 */
public class Imagem
{
    private BufferedImage imagem;
    private String nomeArquivoImagem = null;
    private int mascara[][] = null;

    /**
     * Pede ao usuário um arquivo de imagem e o lê. Quando o usuário cancela ou o arquivo não é
     * uma imagem legível, retornaNomeArquivoImagem retorna null.
     */
    public Imagem()
    {
        JFileChooser seletor = new JFileChooser();

        if (seletor.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
        {
            File arquivo = seletor.getSelectedFile();
            try
            {
                imagem = ImageIO.read(arquivo);
            }
            catch (IOException e)
            {
                imagem = null;
            }
            if (imagem != null)
                nomeArquivoImagem = arquivo.getName();
        }
    }

    /**
     * Monta a imagem a partir de uma amostra indexada [x][y][banda], com as bandas R, G, B.
     */
    public Imagem(int amostra[][][])
    {
        imagem = new BufferedImage(amostra.length, amostra[0].length, BufferedImage.TYPE_INT_RGB);

        for (int x = 0; x < amostra.length; x++)
            for (int y = 0; y < amostra[0].length; y++)
                imagem.setRGB(x, y, (amostra[x][y][0] << 16) | (amostra[x][y][1] << 8) | amostra[x][y][2]);
    }

    public String retornaNomeArquivoImagem()
    {
        return nomeArquivoImagem;
    }

    public BufferedImage retornaImagem()
    {
        return imagem;
    }

    /**
     * A máscara é indexada [x][y] como a amostra; 1 marca os pixels que pertencem a ela.
     */
    public void atribuiMascara(int mascara[][])
    {
        this.mascara = mascara;
    }

    public int[][] retornaMascara()
    {
        return mascara;
    }
}
