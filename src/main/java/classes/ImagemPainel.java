package classes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * Painel que mostra uma Imagem no seu tamanho, com o contorno de uma Amostra centrada nela.
 * Arrastar um ponto da borda com o mouse muda a forma do contorno. No painel da amostra,
 * calculaKmedias agrupa os pixels e mostraClusterSelecionado pinta os grupos marcados.
 */
public class ImagemPainel extends JPanel implements MouseListener, MouseMotionListener
{
    private Imagem imagem;
    private Amostra amostra;
    /**
     * Grupo de cada pixel, de 1 a nGrupos, indexado [x][y]; 0 fora da máscara. Fica null até
     * calculaKmedias.
     */
    private int grupos[][] = null;
    /**
     * Uma posição por caixa de PainelControle; 1 pinta o grupo i + 1 na cor da caixa i.
     */
    private int clusterSelecionado[] = new int[7];
    private int pontoSelecionado = -1;
    private int maxIteracoes = 100;

    public ImagemPainel(Imagem imagem, int raio, int nPontos)
    {
        addMouseListener(this);
        addMouseMotionListener(this);

        atribuiImagem(imagem, raio, nPontos);
    }

    /**
     * Troca a imagem e põe sobre ela uma nova Amostra centrada, de raio e número de pontos dados.
     */
    public void atribuiImagem(Imagem imagem, int raio, int nPontos)
    {
        BufferedImage bi = imagem.retornaImagem();

        this.imagem = imagem;
        amostra = new Amostra(bi.getWidth() / 2.0, bi.getHeight() / 2.0, raio, nPontos);
        grupos = null;

        setPreferredSize(new Dimension(bi.getWidth(), bi.getHeight()));
        revalidate();
        repaint();
    }

    public void limpa()
    {
        imagem = null;
        amostra = null;
        grupos = null;
        repaint();
    }

    public void moveAmostra(int dx, int dy)
    {
        amostra.move(dx, dy);
        repaint();
    }

    public int[][] retornaMascara()
    {
        return amostra.retornaMascara();
    }

    /**
     * Retorna os pixels da caixa da amostra, indexados [x - xMin][y - yMin][banda] com as bandas
     * R, G, B, ou null quando a caixa não está toda dentro da imagem.
     */
    public int[][][] recortaAmostra()
    {
        BufferedImage bi = imagem.retornaImagem();
        int xMin = amostra.retornaXOrigem();
        int yMin = amostra.retornaYOrigem();
        int largura = amostra.retornaLargura();
        int altura = amostra.retornaAltura();

        if (xMin < 0 || yMin < 0 || xMin + largura > bi.getWidth() || yMin + altura > bi.getHeight())
            return null;

        int recorte[][][] = new int[largura][altura][];

        for (int x = 0; x < largura; x++)
            for (int y = 0; y < altura; y++)
                recorte[x][y] = bandas(bi.getRGB(xMin + x, yMin + y));

        return recorte;
    }

    /**
     * Agrupa pelo k-médias, em R, G, B, os pixels dentro da máscara da imagem (todos quando não há
     * máscara). O pixel i de n começa no grupo i * nGrupos / n + 1, e nenhum grupo começa vazio.
     */
    public void calculaKmedias(int nGrupos)
    {
        BufferedImage bi = imagem.retornaImagem();
        int mascara[][] = imagem.retornaMascara();
        int largura = bi.getWidth();
        int altura = bi.getHeight();
        int dados[][] = new int[largura * altura][];
        int n = 0;

        for (int x = 0; x < largura; x++)
            for (int y = 0; y < altura; y++)
                if (mascara == null || mascara[x][y] == 1)
                    dados[n++] = bandas(bi.getRGB(x, y));

        dados = Arrays.copyOf(dados, n);
        int rotulos[] = new int[n];
        for (int i = 0; i < n; i++)
            rotulos[i] = i * nGrupos / n + 1;

        rotulos = new Cluster().kMeans(dados, rotulos, nGrupos, maxIteracoes);

        grupos = new int[largura][altura];
        int i = 0;
        for (int x = 0; x < largura; x++)
            for (int y = 0; y < altura; y++)
                if (mascara == null || mascara[x][y] == 1)
                    grupos[x][y] = rotulos[i++];

        repaint();
    }

    /**
     * valor[i] == 1 mostra os pixels do grupo i + 1 na cor i de PainelControle. A escolha fica
     * guardada para o próximo calculaKmedias.
     */
    public void mostraClusterSelecionado(int valor[])
    {
        clusterSelecionado = valor;
        repaint();
    }

    private static int[] bandas(int rgb)
    {
        return new int[] {(rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff};
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (imagem == null)
            return;

        BufferedImage bi = imagem.retornaImagem();
        g.drawImage(bi, 0, 0, null);

        if (grupos != null)
        {
            for (int x = 0; x < bi.getWidth(); x++)
                for (int y = 0; y < bi.getHeight(); y++)
                {
                    int grupo = grupos[x][y];
                    if (grupo > 0 && clusterSelecionado[grupo - 1] == 1)
                    {
                        int cor[] = PainelControle.coresCursor[grupo - 1];
                        g.setColor(new Color(cor[0], cor[1], cor[2]));
                        g.fillRect(x, y, 1, 1);
                    }
                }
        }

        amostra.desenhaBorda((Graphics2D) g);
    }

    /**
     * Apertar o mouse perto de um ponto da borda o seleciona; arrastar leva o ponto junto.
     */
    public void mousePressed(MouseEvent evt)
    {
        if (amostra != null)
            pontoSelecionado = amostra.achaPontoBorda(evt.getX(), evt.getY());
    }

    public void mouseDragged(MouseEvent evt)
    {
        if (pontoSelecionado >= 0)
        {
            amostra.atualizaPontoBorda(pontoSelecionado, evt.getX(), evt.getY());
            repaint();
        }
    }

    public void mouseReleased(MouseEvent evt)
    {
        pontoSelecionado = -1;
    }

    public void mouseClicked(MouseEvent evt)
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
}
